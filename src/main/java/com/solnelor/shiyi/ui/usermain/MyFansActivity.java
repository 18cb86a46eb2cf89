/*
 * Shows the fans of a given member, loaded from the server, with a local name search and, on each
 * row, a follow-back button for fans not yet followed in return. onFindView mounts the search bar.
 * onPostLoad reads member_id, picks the title, builds the adapter and requests the list. getData
 * reads etInput, so onFindView has to run first. datas keeps the full server list and the adapter
 * shows it or a filtered subset; both share the same bean objects, so a flag changed on a row's
 * bean is seen through both.
 */
package com.solnelor.shiyi.ui.usermain;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.print.FQT;
import com.solnelor.shiyi.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends ExBaseBottomBarActivity {

	ListView lv;
	EditText etInput;
	QuickAdapter<AttentionOrFansBean> adapter;
	/**
	 * Member whose fans are shown, taken from the "member_id" intent extra; it stays 0 when the
	 * extra is absent.
	 */
	long member_id;
	/**
	 * Last full list from the server; each search filters this copy rather than the rows on
	 * screen, so an empty query restores them all.
	 */
	ArrayList<AttentionOrFansBean> datas = new ArrayList<AttentionOrFansBean>();

	@Override
	public void onCreatedContentView() {
		setMainContentView(R.layout.activity_fansorattention);
	}

	@Override
	public void onFindView() {
		lv = (ListView) findViewById(R.id.lv);
		// The bottom container is made visible and receives the inflated search bar; etSearchInput
		// is looked up only after the bar is attached.
		layBottomCenter.setVisibility(View.VISIBLE);
		View layBottom = layoutInflater.inflate(
				R.layout.lay_searchalbum_bottom_input, null);
		layBottom.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		layBottomCenter.addView(layBottom);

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
					for (int i = 0; i < datas.size(); i++) {
						// Same rule as the follow list: a case-sensitive substring of the
						// username, with null names treated as empty, so "an" keeps "Dan" but not
						// "ANN".
						if (StringUtil.fixNullStr(datas.get(i).getUsername())
								.contains(etInput.getText().toString())) {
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
		// Compares the viewed member with the logged-in user's id: the first title is used for the
		// user's own fans, the second for anyone else's.
		if (member_id == PrefrerUtil.getInstance().getUserInfo().getId())
			setTitle("我的粉丝");
		else
			setTitle("他的粉丝");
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
				// Sex 1 shows the man icon beside the name; any other value shows the girl icon.
				tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getSex() == 1 ? R.mipmap.ic_man
						: R.mipmap.ic_girl, 0);

				helper.setVisible(R.id.ivRight, true);
				// An each_other value of 1 marks a fan the viewed member already follows back, and
				// the row shows an arrow; any other value shows the add icon, and a tap on it
				// calls follow_add for that row's bean.
				if (item.getEach_other() == 1) {
					helper.setImageResource(R.id.ivRight,
							R.mipmap.ic_arrow_right);
					helper.setOnClickListener(R.id.ivRight,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
								}
							});
				} else {
					helper.setOnClickListener(R.id.ivRight,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									follow_add(item);
								}
							});
					helper.setImageResource(R.id.ivRight,
							R.mipmap.ic_add_attention);
				}

			}
		};
		lv.setAdapter(adapter);
		getData();
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				UIHelper.pushActUserDetail(context,
						adapter.getItem(position).getMember_id(), 0);
			}

		});
	}

	private void getData() {
		ApiClient.getInstance().member_fans(String.valueOf(member_id),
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
						String fans_list = JsonExplain.getStringValue(result,
								"fans_list");
						List<AttentionOrFansBean> list = JsonExplain
								.explainListJson(fans_list,
										AttentionOrFansBean[].class);
						// An empty result keeps the previous datas and rows.
						if (!StringUtil.isEmpty(list)) {
							datas.clear();
							datas.addAll(list);
							adapter.replaceAll(list);
						}
					}
				});
	}

	/**
	 * Follows the fan back and shows the server message on failure. On success each_other is set
	 * to 1 on the shared bean, and notifyDataSetChanged reruns convert, so that row switches to
	 * the arrow without another request.
	 */
	private void follow_add(final AttentionOrFansBean item) {
		ApiClient.getInstance().follow_add(String.valueOf(item.getMember_id()),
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
						FQT.showShort(context, "关注成功");
						item.setEach_other(1L);
						adapter.notifyDataSetChanged();
					}

				});
	}
}
