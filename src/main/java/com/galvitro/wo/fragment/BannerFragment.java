/*
 * Shows one banner image in a pager page and makes it open a link when tapped. The image URL and
 * link come from the three-argument constructor, are copied into the arguments bundle and read
 * back in onCreate, so both survive re-creation through the no-argument constructor. Once the
 * activity exists, onActivityCreated loads the image through the given or a newly built Volley
 * ImageLoader and attaches a BannerClickListener, which reads the link field.
 */
package com.galvitro.wo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.galvitro.wo.R;
import com.galvitro.wo.tools.BitmapLruCache;

public class BannerFragment extends Fragment {
	
	private String path;
	private NetworkImageView imageView;
	
	/**
	 * Package-private so BannerClickListener can read it on each click.
	 */
	String link;
	private ImageLoader imageLoader ;
	
	public BannerFragment(){
		
	}

	public BannerFragment(String path,String link,ImageLoader imageLoader) {
		this.path = path;
		this.link = link;
		this.imageLoader = imageLoader ;
		// Kept as arguments too, so that a fragment the system re-creates reads them in onCreate.
		Bundle args = new Bundle();
		args.putString("path", path);
		args.putString("link", link);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_image_pager_child, container, false);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			path = getArguments().getString("path");
			link  = getArguments().getString("link");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() returns the layout inflated in onCreateView, which has already run by this
		// point.
		imageView = (NetworkImageView) getView().findViewById(R.id.top_image);
		if(imageView!=null){
			// A re-created fragment has no loader from the pager; it makes its own.
			if (imageLoader == null) {
				imageLoader = new ImageLoader(Volley.newRequestQueue(getActivity().getApplicationContext()),
						new BitmapLruCache());
			}
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageUrl(path, imageLoader);
			imageView.setClickable(true);
			imageView.setOnClickListener(new BannerClickListener(this));
		}
	}

}
