/*
 * Shows one category of apps as a paged list. onCreate reads the category and layout from the
 * arguments, shows the activity's progress indicator and queues the first page. onActivityCreated
 * then binds the shared list and adapter to the list view, and each load-more callback from that
 * view asks for the next page. Volley delivers results back to this fragment, which appends the
 * items, hides the progress indicator and tells the list view that loading is done. appList,
 * pageIndex and the adapter are the state these callbacks share.
 */
package com.galvitro.wo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.galvitro.protocol.AppListRequest;
import com.galvitro.protocol.AppListResponse;
import com.galvitro.protocol.AppListResponse.AppListItem;
import com.galvitro.wo.adapter.AppListAdapter;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.Response.Listener;
import com.galvitro.wo.widget.CustomAppListView;
import com.galvitro.wo.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppListFragment extends Fragment implements ErrorListener,
Listener<JSONObject>, OnRefreshListener{
    /**
     * Keeps the hosting activity so its request queue can be used; onCreate replaces it with
     * getActivity() in any case.
     */
    public AppListFragment(
            final AppActivity activity){
        this.activity = activity;
    }
    
    /** The system recreates the fragment with this constructor; onCreate takes its activity. */
    public AppListFragment(){
    }
    
    /**
     * Layout resource inflated by onCreateView; it is read from the "layout" argument in onCreate,
     * so onCreate must run first.
     */
    private int layoutRes;

    /**
     * A string resource id, read from the "id" argument, whose text is appended to the server root
     * to form the request URL.
     */
    private int categoryId;
    
    /**
     * Sent with each request; onCreate chooses it from the category, and it stays 1 for any
     * category other than the two it checks.
     */
    private int requestType = 1;
    
    private AppListAdapter adapter;
    
    /**
     * Backing list shared with the adapter; responses append to it, and its size goes into the
     * next request.
     */
    private List<AppListItem> appList;
    
    /**
     * Number of responses received so far, used with the page size to tell whether the last page
     * came back short.
     */
    private int pageIndex = 0;
    
    private CustomAppListView listView;
    
    /**
     * Builds and returns a new fragment instead of configuring this one; the caller must use the
     * returned instance, because its arguments are the ones onCreate reads.
     */
    public AppListFragment newInstance(int position,int layoutId,int categoryId){
        AppListFragment fragment = new AppListFragment(activity);
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("id", categoryId);
        args.putInt("layout", layoutId);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(layoutRes, container, false);
    }
    
    @SuppressWarnings("rawtypes")
    private void loadAppList(){
        if(getActivity() != null && activity.requestQueue != null){
            // Passes the number of items loaded so far together with the request type.
            AppListRequest appListRequest = new AppListRequest(requestType, appList.size());
            String url = getActivity().getResources().getString(R.string.server_root_url) +
                    getActivity().getResources().getString(categoryId);
            Request request = appListRequest.genRequest(Request.Method.GET, url, null, this, this);
            // Tagging requests with the activity lets the queue cancel them by that tag.
            request.setTag(getActivity());
            activity.requestQueue.add(request);
        }
    }
    
    private void hideLoading(){
        if(getActivity() != null){
            ((BaseFlowActivity)getActivity()).dismissProgress();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideLoading();
    }

    @Override
    public void onResponse(JSONObject response) {
        // Counted before parsing, so a response whose body fails to parse still counts as a page.
        pageIndex++;
        hideLoading();
        try{
            // The list payload sits under the "app" field; a parse failure is caught and only
            // printed, and the list view is still told that loading finished.
            AppListResponse listResponse = new Gson().fromJson(response.optString("app"), 
                    AppListResponse.class);
            if(listResponse != null){
                appList.addAll(listResponse.getList());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Runs even when nothing was added, so the adapter and the list view stay in step.
        adapter.notifyDataSetChanged();
        if(listView != null){
            listView.onLoadingComplete(1);
        }
    }

    @Override
    public void onRefreshFinished(int fromWhere) {
        // Only load-more (1) is handled, since refresh is switched off in onActivityCreated.
        if(fromWhere == 1){
            // A full page adds DEFAULT_LOAD_SIZE items, so fewer items than pages times that size
            // means the last page was short. For example, with a load size of 20, two responses
            // and 35 items give 35 < 40, and the view is told loading is complete without a new
            // request.
            if(appList != null && appList.size() < pageIndex * AppListRequest.DEFAULT_LOAD_SIZE){
                if(listView != null){
                    listView.onLoadingComplete(1);
                }
                return;
            }
            loadAppList();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (AppActivity) getActivity();
        categoryId = getArguments().getInt("id");
        layoutRes = getArguments().getInt("layout");
        // Guarded so that a list and adapter built earlier for this instance are kept rather than
        // replaced.
        if(appList == null){
            appList = new ArrayList<AppListItem>();
            adapter = new AppListAdapter(getActivity(), 
                    activity.requestQueue, appList);
        }
        ((BaseFlowActivity)getActivity()).showProgress();
        // categoryId is compared against string resource ids to pick the request type.
        if(categoryId == R.string.server_app_jinpin){
            requestType = 1;
        }else if(categoryId == R.string.server_app_bianji){
            requestType = 2;
        }
        loadAppList();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is usable here because onCreateView has already returned the inflated layout.
        listView = (CustomAppListView)getView().findViewById(R.id.app_list);
        if(listView != null){
            listView.setAdapter(adapter);
            listView.setOnRefreshListener(this);
            listView.setRefreshDisabled(true);
        }
    }
    
    private AppActivity activity;
}
