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
        textView = (TextView) itemView.findViewById(R.id.textView);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);
        hoverImageView = (ImageView) itemView.findViewById(R.id.hoverImageView);
        lockImageView = (ImageView) itemView.findViewById(R.id.lockImageView);
    }
}
