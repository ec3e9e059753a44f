/*
 * A single-wheel dialog that shows a list of strings, taken from a string-array resource or a
 * given list, and writes the chosen entry back to a TextView. The wheel's selection callback
 * stores the chosen index. setSelectedText and restoreDefault position the wheel from a given
 * string or, when that string is blank, from the TextView's current text. onConfirm looks the
 * stored index up in the list, sets the TextView and reports the text with the selector type.
 */
package org.privilio.beesport.base.view.ui.selector.dialog;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.ui.selector.base.BeeSelectorWheelView;
import org.privilio.beesport.base.view.ui.selector.base.SelectorDialog;
import org.privilio.beesport.base.view.ui.selector.base.SelectorType;

public class ListSelectorDialog
		extends SelectorDialog
		implements SelectorDialog.OnConfirmListener {
	private BeeSelectorWheelView wheelView;
	/**
	 * An int field that starts at 0, so confirming without any selection picks the first item.
	 */
	private int selectedIndex;
	private List<String> items;
	private TextView targetView;
	private SelectorType selectorType;

	public ListSelectorDialog(String dialogTitle, TextView targetView,
	                          Context context, int customViewLayoutResId,
	                          int wheelViewId, int wheelViewItemsResId,
	                          SelectorDialog.OnItemSelectListener listener, SelectorType selectorType) {
		// Resolves the resource to a list and delegates to the list constructor.
		this(dialogTitle, targetView, context, customViewLayoutResId, wheelViewId,
		     Arrays.asList(context.getResources().getStringArray(wheelViewItemsResId)),
		     listener, selectorType);
	}

	public ListSelectorDialog(String dialogTitle, TextView targetView,
	                          Context context, int customViewLayoutResId,
	                          int wheelViewId, List<String> items,
	                          SelectorDialog.OnItemSelectListener listener, SelectorType selectorType) {
		super(context, R.style.BeeDialogMongolialayer);
		this.selectorType = selectorType;
		this.targetView = targetView;
		this.items = items;
		LinearLayout customView = (LinearLayout) LayoutInflater.from(context)
		                                                       .inflate(customViewLayoutResId, null);
		wheelView = (BeeSelectorWheelView) customView.findViewById(wheelViewId);
		// genderSelector, countDownSelector and groupTypeSelector use offset 1. Every other type,
		// including null, uses 2, because equals(null) is false.
		if (SelectorType.genderSelector.equals(selectorType)
				|| SelectorType.countDownSelector.equals(selectorType)
				|| SelectorType.groupTypeSelector.equals(selectorType)) {
			wheelView.setOffset(1);
		} else
			wheelView.setOffset(2);

		wheelView.setItems(getItems());
		wheelView.setOnWheelViewListener(new BeeSelectorWheelView.OnWheelViewListener() {
			static {
				fixHelper.fixfunc(new int[]{2190, 1});
				if (Build.VERSION.SDK_INT <= 0) {
					Exists0.class.toString();
				}
			}

			@Override
			public void onSelected (int selectedIndex, String selectedText) {
				ListSelectorDialog.this.selectedIndex = selectedIndex;
			}
		});
		setCallback(this);
		setListener(listener);
		setCustomView(customView).setTitle(dialogTitle);
	}

	private List<String> getItems() {
		// Falls back to a new empty list when CollectionUtil.isNotEmpty rejects items, so callers
		// here never receive null.
		return CollectionUtil.isNotEmpty(items) ? items : new ArrayList<String>();
	}

	public void restoreDefault() {
		// Null makes selectItem fall back to the TextView's text, so this re-selects whatever is
		// currently shown.
		setSelectedText(null);
	}

	public void setSelectedText(String text) {
		selectItem(text);
		normalizeIndex();
	}

	public void selectItem(String strVal) {
		// When StringUtil.isNotBlank rejects the argument, the target view's current text is used
		// instead.
		if (!StringUtil.isNotBlank(strVal)) {
			CharSequence sr = targetView.getText();
			if (sr == null) return;
			strVal = sr.toString();
		}
		List<String> items = getItems();
		if (items == null || items.size() <= 0) return;
		int index = items.indexOf(strVal);
		// Text that is not in the list keeps the previous index and wheel position.
		if (index == -1) return;
		selectedIndex = index;
		wheelView.setSeletion(index);
	}

	private void normalizeIndex() {
		if (selectedIndex == -1) {
			selectedIndex = 0;
		}
	}

	@Override
	public void onConfirm() {
		// Uses the index last stored by the wheel callback or by selectItem, looked up in the same
		// list the wheel shows.
		String selectedText = getItems().get(selectedIndex);
		targetView.setText(selectedText);
		listener.onItemSelected(selectorType, selectedText);
	}
}
