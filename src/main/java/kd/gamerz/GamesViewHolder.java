/*
 * Looks up a game cell's text, image, hover and lock views once, when the holder is built, so
 * later binding reuses these references instead of searching the view tree again.
 */
package kd.gamerz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.florent37.materialleanback.MaterialLeanBack;

/**
 * One game cell of the main screen, made from the cell_test view.
 */
public class GamesViewHolder extends MaterialLeanBack.ViewHolder {

    final TextView textView;
    final ImageView imageView;
    final ImageView hoverImageView;
    final ImageView lockImageView;

    public GamesViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.textView);
        imageView = itemView.findViewById(R.id.imageView);
        hoverImageView = itemView.findViewById(R.id.hoverImageView);
        lockImageView = itemView.findViewById(R.id.lockImageView);
    }
}
