/*
 * Plain holder for one catalogue game: name, page URL, image URL, whether it plays in portrait,
 * type, time stamp, key and priority. The full constructor sets every field; the empty one leaves
 * them at their defaults for the database reader. The time stamp is the only field with a setter
 * and the only one without a getter.
 */
package kd.gamerz;

/**
 * A game of the catalogue, stored in the database field by field.
 */
public class GameObject {

    private String name;
    private String url;
    private String imageUrl;
    private boolean portrait;
    private String type;
    private String timeStamp;
    private String key;
    private int priority;

    public GameObject() {
        // for reading from the database
    }

    public GameObject(String name, String url, String imageUrl, boolean portrait, String type,
                      String timeStamp, String key, int priority) {
        this.name = name;
        this.url = url;
        this.imageUrl = imageUrl;
        this.portrait = portrait;
        this.type = type;
        this.timeStamp = timeStamp;
        this.key = key;
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public String getType() {
        return type;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getKey() {
        return key;
    }

    public int getPriority() {
        return priority;
    }
}
