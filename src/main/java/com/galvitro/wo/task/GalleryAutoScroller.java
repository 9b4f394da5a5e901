/*
 * TimerTask that, while running is true, computes the gallery item after the currently selected
 * one. It sends that index to a Handler as message 129 with the bundle key GALLERY_POSITION.
 * Moving the gallery is left to the handler.
 */
package com.galvitro.wo.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Gallery;

import com.galvitro.wo.adapter.BaseListAdapter;

import java.util.TimerTask;

/**
 * 图片轮播类
 */
public class GalleryAutoScroller extends TimerTask{
	int position = 0;
	Gallery gallery;
	BaseListAdapter adapter;
	Handler handler;
	public GalleryAutoScroller(Gallery gallery,
							   BaseListAdapter adapter,
							   Handler handler){
		this.gallery = gallery;
		this.adapter = adapter;
		this.handler = handler;
	}
    public boolean paused=false;
    public volatile boolean running=true;
    @Override
	public void run() {
		try {
			if(running){
				position = gallery.getSelectedItemPosition() + 1;
				// Wraps past the last item. For example, with 5 items and item 4 selected, 5
				// equals the count, so the next position is 0.
				if (position == adapter.getCount()) {
					position = 0;
				}
				Message msg = new Message();
				msg.what = 129;
				Bundle b = new Bundle();
				b.putInt("GALLERY_POSITION", position);
				msg.setData(b);
				handler.sendMessage(msg);
			}
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
