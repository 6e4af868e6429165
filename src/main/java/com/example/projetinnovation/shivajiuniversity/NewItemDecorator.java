/*
 * A DividerItemDecoration that adds nothing of its own: its constructor passes context and
 * orientation straight to the parent.
 */
package com.example.projetinnovation.shivajiuniversity;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

public class NewItemDecorator extends DividerItemDecoration {

    public NewItemDecorator(Context context, int orientation) {
        super(context, orientation);
    }
}
