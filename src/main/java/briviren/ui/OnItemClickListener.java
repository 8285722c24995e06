/*
 * Callback through which view holders report a tapped row and its position.
 */
package briviren.ui;

import android.view.View;

interface OnItemClickListener {
    public void onItemClick(View view, int pos);
}
