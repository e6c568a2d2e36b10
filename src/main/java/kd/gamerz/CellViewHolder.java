/*
 * Holds a RecyclerView item view together with an owner object given at construction.
 */
package kd.gamerz;

import android.support.v7.widget.RecyclerView;
import android.view.View;


class CellViewHolder extends RecyclerView.ViewHolder {
    final Object owner;

    CellViewHolder(Object owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
