/*
 * A two-wheel dialog for picking a province and then a city, which writes the choice back to a
 * TextView as province and city joined by a comma. The province wheel lists R.array.province_item,
 * and cityArrayIds maps each province index to that province's city array. Choosing a province
 * therefore reloads the city wheel and resets the city index to 0. restoreSelection parses the
 * TextView's current text to position both wheels, then raises any index still at -1 to 0.
 * onConfirm builds the string from the stored indices, sets it on the TextView and reports it with
 * the selector type.
 */
package org.privilio.beesport.base.view.ui.selector.dialog;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import java.util.Arrays;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.ui.selector.base.BeeSelectorWheelView;
import org.privilio.beesport.base.view.ui.selector.base.SelectorDialog;
import org.privilio.beesport.base.view.ui.selector.base.SelectorType;

public class AreaSelectorDialog
		extends SelectorDialog
		implements SelectorDialog.OnConfirmListener {
	private Context context;
	private BeeSelectorWheelView provinceWheel;
	private BeeSelectorWheelView cityWheel;
	/**
	 * -1 means nothing has been chosen yet; normalizeSelection turns it into 0.
	 */
	private int selectedProvince = -1;
	private int selectedCity = -1;
	private TextView targetView;
	private SelectorType selectorType;
	/**
	 * Parallel to R.array.province_item: the entry at a province's index is the string array of
	 * its cities, so both lists must keep the same order and length.
	 */
	private final int[] cityArrayIds = new int[]{
			R.array.beijin_province_item,
			R.array.tianjin_province_item,
			R.array.heibei_province_item,
			R.array.shanxi1_province_item,
			R.array.neimenggu_province_item,
			R.array.liaoning_province_item,
			R.array.jilin_province_item,
			R.array.heilongjiang_province_item,
			R.array.shanghai_province_item,
			R.array.jiangsu_province_item,
			R.array.zhejiang_province_item,
			R.array.anhui_province_item,
			R.array.fujian_province_item,
			R.array.jiangxi_province_item,
			R.array.shandong_province_item,
			R.array.henan_province_item,
			R.array.hubei_province_item,
			R.array.hunan_province_item,
			R.array.guangdong_province_item,
			R.array.guangxi_province_item,
			R.array.hainan_province_item,
			R.array.chongqing_province_item,
			R.array.sichuan_province_item,
			R.array.guizhou_province_item,
			R.array.yunnan_province_item,
			R.array.xizang_province_item,
			R.array.shanxi2_province_item,
			R.array.gansu_province_item,
			R.array.qinghai_province_item,
			R.array.ningxia_province_item,
			R.array.xinjiang_province_item,
			R.array.taiwan_province_item,
			R.array.hongkong_province_item,
			R.array.aomen_province_item,
			R.array.other_province_item
	};

	public AreaSelectorDialog(Context context, int themeResId, TextView targetView,
			SelectorDialog.OnItemSelectListener listener,
			SelectorType selectorType) {
		super(context, themeResId);
		this.targetView = targetView;
		this.context = context;
		this.selectorType = selectorType;
		LinearLayout customView = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.dialog_selector_area_custom_layout, null);

		provinceWheel = (BeeSelectorWheelView) customView.findViewById(R.id.bee_selector_province_wheelview);
		cityWheel = (BeeSelectorWheelView) customView.findViewById(R.id.bee_selector_city_wheelview);

		provinceWheel.setOffset(2);
		provinceWheel.setItems(Arrays.asList(
				context.getResources().getStringArray(R.array.province_item)
		));
		provinceWheel.setOnWheelViewListener(new BeeSelectorWheelView.OnWheelViewListener() {
			static {
				fixHelper.fixfunc(new int[]{7197, 1});
				if (Build.VERSION.SDK_INT <= 0) {
					Exists0.class.toString();
				}
			}

			@Override
			public void onSelected (int index, String item) {
				selectedProvince = index;
				// A new province always starts at its first city, matching the list that
				// updateItems loads next.
				selectedCity = 0;
				cityWheel.updateItems(Arrays.asList(
						context.getResources().getStringArray(cityArrayIds[index])
				));
			}
		});
		cityWheel.setOffset(2);
		// The initial city list is the first entry of cityArrayIds, matching province index 0
		// before any selection is made.
		cityWheel.setItems(Arrays.asList(
				context.getResources().getStringArray(R.array.beijin_province_item)
		));
		cityWheel.setOnWheelViewListener(new BeeSelectorWheelView.OnWheelViewListener() {
			static {
				fixHelper.fixfunc(new int[]{7160, 1});
				if (Build.VERSION.SDK_INT <= 0) {
					Exists0.class.toString();
				}
			}

			@Override
			public void onSelected (int index, String item) {
				selectedCity = index;
			}
		});

		setCallback(this);
		setListener(listener);

		setCustomView(customView).setTitle("地区");
	}

	/**
	 * Call this before onConfirm so the indices are valid. Text such as "A,B" positions both
	 * wheels; any other text leaves the earlier selection, and -1 values still become 0.
	 */
	public void restoreSelection() {
		syncWheelsWithText();
		normalizeSelection();
	}

	public void syncWheelsWithText() {
		CharSequence text = targetView.getText();
		if (text == null) return;
		String strVal = text.toString();
		if (strVal == null || "".equals(strVal)) return;

		// Expects exactly one comma, the format onConfirm writes. "A,B,C" gives three parts and
		// "A," gives one, so both are ignored.
		String[] values = strVal.split(",");

		if (values == null || values.length != 2) return;

		int province = Arrays.asList(
				context.getResources().getStringArray(R.array.province_item)
		).indexOf(values[0]);

		// An unknown province leaves both wheels and both indices untouched.
		if (province == -1) return;

		selectedProvince = province;
		provinceWheel.setSeletion(province);

		// The city wheel is reloaded before the city lookup so that setSeletion below indexes the
		// new list.
		cityWheel.updateItems(Arrays.asList(
				context.getResources().getStringArray(cityArrayIds[selectedProvince])
		));

		int city = Arrays.asList(
				context.getResources().getStringArray(cityArrayIds[selectedProvince])
		).indexOf(values[1]);

		// The province and city list are already updated by this point. An unmatched city falls
		// back to index 0 of the new list.
		if (city == -1) {
			selectedCity = 0;
			return;
		}
		selectedCity = city;
		cityWheel.setSeletion(city);
	}

	private void normalizeSelection() {
		// With no province chosen, this picks the first province and its first city. A chosen
		// province with no city chosen gets city 0.
		if (selectedProvince == -1) {
			selectedProvince = 0;
			selectedCity = 0;
		} else if (selectedCity == -1) {
			selectedCity = 0;
		}
	}

	@Override
	public void onConfirm() {
		int provinceItemResId = R.array.province_item;
		// For example, province 1 and city 2 give the second entry of province_item, a comma, and
		// the third entry of cityArrayIds[1]. syncWheelsWithText later splits exactly this string.
		String val = String.format("%s%s%s",
				Arrays.asList(context.getResources().getStringArray(provinceItemResId))
						.get(selectedProvince),
				",",
				Arrays.asList(
						context.getResources().getStringArray(cityArrayIds[selectedProvince])
				).get(selectedCity)
		);
		targetView.setText(val);
		listener.onItemSelected(selectorType, val);
	}
}
