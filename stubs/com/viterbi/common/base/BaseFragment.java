// Stand-in for the maker's base library com.viterbi.common.
package com.viterbi.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.*;
import androidx.fragment.app.*;
import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<V, P> extends Fragment {
	protected V binding;
	protected P presenter;
	protected FragmentActivity mContext;
	public abstract int onSetLayoutId();
	public abstract void initView();
	public abstract void bindEvent();
	public abstract void onClickCallback(View v);
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = requireActivity();
		View view = inflater.inflate(onSetLayoutId(), container, false);
		try {
			binding = (V) ((Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]).getConstructor(View.class).newInstance(view);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		initView();
		bindEvent();
		return view;
	}
	protected void createPresenter(P presenter) { this.presenter = presenter; }
	// No loading dialog is ever shown.
	protected void hideLoadingDialog() {}
	protected void skipAct(Class<?> activity) { startActivity(new Intent(mContext, activity)); }
	public Activity getLifecycleActivity() { return getActivity(); }
}
