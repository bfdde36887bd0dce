/*
 * Dialog that lets the user choose between the browse and recall learning modes. The constructor
 * inflates the layout, tags each row with its LearnType and checks the radio button that matches
 * the "LEARN_TYPE" entry of the passed param map. Tapping a row re-checks the radios and hands a
 * result map to dismissThenDo, while the back button only dismisses.
 */
package com.nd.android.history.view.learn;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.nd.android.history.R;
import com.nd.android.history.common.BaseDlgBuilder;
import com.nd.android.history.common.Const.LearnType;

import java.util.HashMap;

public class LearnTypeSelector extends BaseDlgBuilder {

	private Button btnBack;

	private RadioButton rbBrowse;
	private RadioButton rbRecall;
	
	private RelativeLayout llByBrowse;  
	private RelativeLayout llByRecall;
	
	private View.OnClickListener onBack = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}  
	};
	
	/**
	 * Shared by both rows; the row's tag, set in the constructor, tells which mode was picked, so
	 * one listener serves either choice.
	 */
	private View.OnClickListener onSelect = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			LearnType type = (LearnType) v.getTag();
			setCurrLearnType(type);
			HashMap<String, Object> bundle = new HashMap<String, Object>();
			bundle.put("OPERATOR_FROM", 9);
			bundle.put("LEARN_TYPE", type);
			// The result map carries the chosen type under the same "LEARN_TYPE" key the
			// constructor reads, along with the fixed OPERATOR_FROM value 9.
			dismissThenDo(bundle);
		}
	};

	/**
	 * Keeps the two radios mutually exclusive by hand; a null or unknown type leaves both
	 * unchecked.
	 */
	private void setCurrLearnType(LearnType type) {
		rbBrowse.setChecked(type == LearnType.ByBrowse);
		rbRecall.setChecked(type == LearnType.ByRecall);
	}
	
	public LearnTypeSelector(Context context, HashMap<String, Object> param,
			OnDismissDlgListener onDismissDlgListener) {
		super(context, param, onDismissDlgListener);
		// Must come first, because every findViewById below reads from the inflated content.
		setContent(R.layout.learn_type_selector); 

		//set LearnChange
		llByBrowse = (RelativeLayout) content.findViewById(R.id.llByBrowse);
		llByBrowse.setTag(LearnType.ByBrowse);
		llByBrowse.setOnClickListener(onSelect);
		
		llByRecall = (RelativeLayout) content.findViewById(R.id.llByRecall);
		llByRecall.setTag(LearnType.ByRecall);
		llByRecall.setOnClickListener(onSelect);
		
		//set button listener
		btnBack = (Button) content.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(onBack);
		
		//set radio button
		rbBrowse = (RadioButton) content.findViewById(R.id.rbBrowse);
		rbRecall = (RadioButton)  content.findViewById(R.id.rbRecall);
		
		// param must map "LEARN_TYPE" to a LearnType; a missing key gives null and no radio is
		// checked, while a value of another type fails the cast.
		LearnType type = (LearnType) param.get("LEARN_TYPE");
		
		// Runs only after both radios are found, since setCurrLearnType dereferences them.
		setCurrLearnType(type);
		
	}
}
