/*
 * Shows the users who own a given song as an avatar grid in a DragRefreshListView, with a sex
 * filter. loadData runs OwnerWithSongQuery on the IO executor, and OwnerWithSongCallback applies
 * the result on the main executor. ScrollRefreshListener calls loadData again for each load-more.
 * setSex clears users and the cursor before reloading, but only after a previous load has set
 * loaded.
 */
package com.obvolin.xuerenmusic.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.e.task.Schedulers;
import com.obvolin.xuerenmusic.view.DragRefreshListView;
import com.obvolin.xuerenmusic.view.RefreshScrollCallback;
import com.obvolin.xuerenmusic.view.SexMenuPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OwnerWithSongFg extends BaseFragment{
	
	/**列表*/
	DragRefreshListView listView;
	ListeningAdapter2 adapter;
	/**数据*/
	boolean loaded;
	List users = Collections.synchronizedList(new ArrayList());
	/**
	 * Starting cursor, restored by setSex. Each successful page replaces it with that page's
	 * getTimeLow.
	 */
	long nextCursor = Long.MAX_VALUE;
	/**歌曲id*/
	int songId = -1;
	/**推荐过滤*/
	int filterId = -1;
	/**性别*/
	int sexType = -1;
	
	/**性别选择*/
	SexMenuPopup sexFilter;
	/**布局*/
	LinearLayout loadingLayout;
	LinearLayout netErrorButton;
	RelativeLayout netErrorView;
	RelativeLayout emptyLayout;
	TextView sexText;
	TextView emptyRemindText;
	
	private RefreshScrollCallback scrollListener = new ScrollRefreshListener(this);
	private View.OnClickListener sexClickListener  = new SexClickListener(this);
	private com.obvolin.xuerenmusic.view.SexSelectListener sexSelectListener  = new SexSelectListener(this);
	
	Activity activity;
	
	
	
	private void initEmptyViews(View view){
		emptyLayout = (RelativeLayout) view.findViewById(R.id.default_empty_layout);
		emptyRemindText = (TextView) view.findViewById(R.id.tv_empty_remind);
		sexText = (TextView) view.findViewById(R.id.fg_ownerwithsong_sex_text);
		sexText.setOnClickListener(sexClickListener);
	}
	
	final void updateSexLabel(){
		if(sexText == null){
			return;
		}
		
		String sexTxt;
		// -1 shows "all", 1 shows "man", and any other value shows "woman".
		if(sexType == -1){
			sexTxt = getString(R.string.all);
		}else if(sexType == 1){
			sexTxt = getString(R.string.man);
		}else{
			sexTxt = getString(R.string.woman);
		}
		
		sexText.setText(sexTxt);

	}
	
	private void initNetErrorViews(View view){
		netErrorView = (RelativeLayout) view.findViewById(R.id.rl_net_not_avaliable);
		netErrorButton = (LinearLayout) view.findViewById(R.id.ll_net_not_avaliable);
		loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
		
		netErrorButton.setOnClickListener(new NetErrorRetryListener(this));
	}
	
	private void initListView(View v){
		
		listView = (DragRefreshListView)v.findViewById(R.id.fg_ownerwithsong_lv);
		listView.setScrollEvent(scrollListener);
		
		adapter = new ListeningAdapter2(this);
		listView.setAdapter(adapter);
		
	}
	
	/**
	 * Each call fetches one page of up to 20 owners from nextCursor with the current filters and
	 * appends it to users, without clearing the list.
	 */
	public void loadData(){

		// 后台线程查询, 主线程回调
		Observable.create()
				.subscribeOn(Schedulers.getIoExecutor())
				.fromCallable(new OwnerWithSongQuery(this))
				.subscribeOn(Schedulers.getMainExecutor())
				.subscribeWith(new OwnerWithSongCallback(this))
				.subscribe();
	}
	
	
	/**
	 * Any id other than -1 starts a load (before onCreate it waits for it); -1 only stores the value.
	 */
	public void setSongId(int sgId){
		songId = sgId;
		LogHelper.logMessage("test setSongId", sgId + ";" + songId);
		// A non-null activity means onCreate has run and onDestroy has not.
		if(songId != -1 && activity != null){
			loadData();
		}
	}
	
	public void setSex(int sex){
		sexType = sex;
		// Before any load has completed, only sexType is stored. Setting loaded to false also
		// blocks another reset until the new load's callback sets it again.
		if(loaded){
			try{
				loaded = false;
				users.clear();
				nextCursor = Long.MAX_VALUE;
				// Notifying before the load empties the grid at once, so the old selection's users
				// are not shown while the query runs.
				adapter.notifyDataSetChanged();
				loadData();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured before calling setSongId, so an id stored before creation starts the first load
		// here.
		activity = getActivity();
		setSongId(songId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fg_ownerwithsong, null);
		initListView(v);
		initEmptyViews(v);
		initNetErrorViews(v);
		// The popup starts with the current sexType and reports choices to SexSelectListener.
		sexFilter = new SexMenuPopup(getActivity(), sexType, sexSelectListener);

		return v;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared so that a later setSongId call no longer starts a load.
		activity = null;
	}
}
