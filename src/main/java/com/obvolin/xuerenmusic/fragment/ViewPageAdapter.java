/*
 * Pages through the tab pager fragment's list of views, using each view itself as the page's key
 * object. instantiateItem adds and returns the view at that index, and destroyItem removes it
 * again.
 */
package com.obvolin.xuerenmusic.fragment;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

class ViewPageAdapter extends PagerAdapter{
	final TabPagerFragment owner ;
	ViewPageAdapter(TabPagerFragment owner){
		super();
		this.owner = owner;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Log.i("ViewPageFragment", "destroyItem position="+position);
		container.removeView(owner.layouts.get(position));
		
	}
	@Override
	public int getCount() {
		return owner.layouts.size();
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		
		// An identity check is enough because instantiateItem returns the page view itself as the
		// key.
		return arg0 == arg1;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Log.i("ViewPageFragment", "instantiateItem position="+position);
		container.addView(owner.layouts.get(position));
		return owner.layouts.get(position);
	}
}
