/*
 * Shows the members that a given member follows, loaded from the server, with a local name search
 * and an unfollow button on each row. onFindView mounts the search bar and wires its search
 * action. onPostLoad then reads member_id from the intent, builds the adapter and requests the
 * list. onFindView has to run before onPostLoad because getData reads etInput. The datas field
 * keeps the full server list while the adapter shows either that list or a filtered subset, and
 * both hold the same bean objects, so a row taken from the adapter can also be removed from datas.
 */
package com.solnelor.shiyi.ui.usermain;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.base.adapter.BaseAdapterHelper;
import com.solnelor.shiyi.base.adapter.QuickAdapter;
import com.solnelor.shiyi.bean.AttentionOrFansBean;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.print.FQT;
import com.solnelor.shiyi.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends ExBaseBottomBarActivity {

	ListView lv;
	EditText etInput;
	QuickAdapter<AttentionOrFansBean> adapter;
	/**
	 * Member whose follow list is shown; it is read from the "member_id" intent extra in
	 * onPostLoad and stays 0 when the extra is absent.
	 */
	long member_id;
	/**
	 * Last full list from the server; each search filters this copy, so searching with an empty
	 * query brings every row back without a new request.
	 */
	ArrayList<AttentionOrFansBean> datas = new ArrayList<AttentionOrFansBean>();

	@Override
	public void onCreatedContentView() {
		setMainContentView(R.layout.activity_fansorattention);
	}

	@Override
	public void onFindView() {
		lv = (ListView) findViewById(R.id.lv);

		// The search bar is inflated without a parent and added to the inherited bottom container,
		// which is then made visible; etSearchInput is looked up only after this, because it lives
		// in the inflated layout.
		View layBottom = layoutInflater.inflate(
				R.layout.lay_searchattentorfans_bottom_input, null);
		layBottom.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		layBottomCenter
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
		layBottomCenter.addView(layBottom);
		layBottomCenter.setVisibility(View.VISIBLE);
		etInput = (EditText) findViewById(R.id.etSearchInput);
		etInput.setInputType(InputType.TYPE_CLASS_TEXT);
		etInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		etInput.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideKeyBoard();
					// 搜索
					ArrayList<AttentionOrFansBean> search = new ArrayList<AttentionOrFansBean>();
					// Case-sensitive substring match on the username, with a null name treated as
					// empty: the query "an" keeps "Dan" but not "ANN", and an empty query keeps
					// every row.
					for (int i = 0; i < datas.size(); i++) {
						if (StringUtil.fixNullStr(datas.get(i).getUsername()).contains(etInput.getText().toString()))
						{
							search.add(datas.get(i));
						}
					}
					adapter.replaceAll(search);
					handled = true;
				}
				return handled;
			}
		});
	}

	@Override
	public void onPostLoad() {
		member_id = getIntent().getLongExtra("member_id", member_id);

		adapter = new QuickAdapter<AttentionOrFansBean>(context,
				R.layout.listitem_attention_fans) {

			@Override
			protected void convert(BaseAdapterHelper helper,
					final AttentionOrFansBean item) {
				ImageLoadUtil.loadImg(
						App.getInstance()
								.getFullImgUrl(item.getImg(), "-headImg"),
						(CircleImageView) helper.getView(R.id.ivHead));
				helper.setText(R.id.tvName,
						StringUtil.fixNullStr(item.getUsername()));
				helper.setText(R.id.tvDes,
						StringUtil.fixNullStr(item.getDesc()));

				TextView tvName = (TextView) helper.getView(R.id.tvName);
				// Sex 1 puts the man icon to the right of the name; any other value shows the girl
				// icon.
				tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						item.getSex() == 1 ? R.mipmap.ic_man
								: R.mipmap.ic_girl, 0);
				// The right icon shows the follow; a tap on it unfollows.
				helper.setVisible(R.id.ivRight, true);
				helper.setImageResource(R.id.ivRight, R.mipmap.pic_userdetail_attended);
				helper.setOnClickListener(R.id.ivRight, v -> follow_del(item));

			}
		};
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, final View view,
					int position, long id) {

				UIHelper.pushActUserDetail(context,
						adapter.getItem(position).getMember_id(), 0);
			}

		});
		// The request also sends the current search text, which is still empty on first load.
		getData();
	}

	private void getData() {
		ApiClient.getInstance().member_follow(String.valueOf(member_id),
				etInput.getText().toString(),
				new ApiClient.HttpCallBack<String>() {

					@Override
					public void onStart() {
						showLoading();
					}

					@Override
					public void onFailure(String msg) {
						closeLoading();
					}

					@Override
					public void onSuccess(String result) {
						closeLoading();
						String follow_list = JsonExplain.getStringValue(result,
								"follow_list");
						List<AttentionOrFansBean> list = JsonExplain
								.explainListJson(follow_list,
										AttentionOrFansBean[].class);
						// An empty result leaves both datas and the shown rows as they were, so
						// the previous list stays on screen.
						if (!StringUtil.isEmpty(list)) {
							datas.clear();
							datas.addAll(list);
							adapter.replaceAll(list);
						}
					}
				});
	}

	/**
	 * Unfollows the member in the row, with the loading indicator shown while the request runs and
	 * the server message shown on failure.
	 */
	private void follow_del(final AttentionOrFansBean item) {
		ApiClient.getInstance().follow_del(String.valueOf(item.getMember_id()),
				new ApiClient.HttpCallBack() {
					@Override
					public void onStart() {
						showLoading();
					}

					@Override
					public void onFailure(String msg) {
						FQT.showShort(context, msg);
						closeLoading();
					}

					@Override
					public void onSuccess(Object result) {
						closeLoading();
						// The row is removed only after the server reports success, from both
						// the adapter and datas.
						adapter.remove(item);
						datas.remove(item);
					}

				});
	}

}
