/*
 * Fills the activity's RecyclerView and SwipeRefreshLayout fields by id from a root view, and sets
 * them back to null on unbind.
 */
package com.prirovio.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovio.R;

public class VideoManagerActivity_ViewBinding implements Unbinder {
    private VideoManagerActivity target;

    /**
     * Uses the window's decor view as the root, so the content layout must already be set.
     */
    public VideoManagerActivity_ViewBinding(VideoManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoManagerActivity_ViewBinding(VideoManagerActivity target, View source) {
        this.target = target;

        target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VideoManagerActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws because target is already
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvVideo = null;
        target.srlRefresh = null;
    }
}
