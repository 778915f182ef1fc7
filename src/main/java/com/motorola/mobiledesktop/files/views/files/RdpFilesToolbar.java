/*
 * Provides the files toolbar: a title plus image buttons whose visibility follows the current
 * selection and whether something can be pasted. Every button click goes to one registered
 * listener, which tells the buttons apart by view id. The constructor inflates the layout and sets
 * the starting state; updateButtons then shows or hides the cut, copy, delete and paste buttons as
 * the state changes.
 */
package com.motorola.mobiledesktop.files.views.files;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;

public class RdpFilesToolbar extends RelativeLayout implements View.OnClickListener {
    private String title;

    private TextView titleView;
    private ImageView menuButton, sortButton;
    private ImageView cutButton, copyButton, deleteButton, pasteButton;
    private ImageView moreButton;

    private OnToolbarItemListener listener;

    public interface OnToolbarItemListener {
        public void onToolbarItemClick(View view);
    }

    /**
     * Starts with only the select and more buttons visible; sort stays hidden, and cut, copy,
     * delete and paste wait for updateButtons. Every button, visible or not, sends clicks to
     * onClick.
     */
    public RdpFilesToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.files_toolbar_title, this);
        titleView = (TextView) findViewById(R.id.prefs_toolbar_title);
        menuButton = (ImageView) findViewById(R.id.menu_select);
        sortButton = (ImageView) findViewById(R.id.menu_sort);

        cutButton = (ImageView) findViewById(R.id.menu_cut);
        copyButton = (ImageView) findViewById(R.id.menu_copy);
        deleteButton = (ImageView) findViewById(R.id.menu_delete);
        pasteButton = (ImageView) findViewById(R.id.menu_paste);
        moreButton = (ImageView) findViewById(R.id.menu_more);

        menuButton.setVisibility(View.VISIBLE);
        sortButton.setVisibility(View.GONE);

        cutButton.setVisibility(View.GONE);
        copyButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        pasteButton.setVisibility(View.GONE);

        moreButton.setVisibility(View.VISIBLE);

        menuButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);

        cutButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        pasteButton.setOnClickListener(this);

        moreButton.setOnClickListener(this);
    }

    public void setToolbarItemListener(OnToolbarItemListener listener) {
        this.listener = listener;
    }

    public void setTitle(String toolbarTitle) {
        title = toolbarTitle;
        titleView.setText(toolbarTitle);
    }

    public void updateButtons(int numSelected, boolean canPaste) {
        // Cut, copy and delete need at least one selected item. Paste depends only on canPaste, so
        // it can show with nothing selected.
        if (numSelected > 0) {
            cutButton.setVisibility(View.VISIBLE);
            copyButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            cutButton.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }

        if (canPaste) {
            pasteButton.setVisibility(View.VISIBLE);
        } else {
            pasteButton.setVisibility(View.GONE);
        }
    }

    /* implements View.OnClickListener ***********************************/

    @Override
    public void onClick(View v) {
        // Passes the clicked view itself, and clicks made before a listener is set are dropped.
        if (listener != null) {
            listener.onToolbarItemClick(v);
        }
    }
}
