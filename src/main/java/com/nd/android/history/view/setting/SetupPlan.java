/*
 * Dialog that lets the user set a daily word count and a word order for a dictionary's plan, and
 * saves them through MainPro. The constructor inflates words_plan, wires the buttons and radio
 * group, then calls setView to preload any saved plan. The radio listener keeps wordOrder in step
 * with the checked button. The finish button validates the count with checkInput, stores it in
 * planWords and runs a SetupProgress task, whose doProcedure writes lDictID, planWords and
 * wordOrder. On success the dialog dismisses itself and hands a result map to its listener.
 */
package com.nd.android.history.view.setting;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.android.common.PubFun;
import com.nd.android.history.R;
import com.nd.android.history.bussiness.MainPro;
import com.nd.android.history.common.BaseDlgBuilder;
import com.nd.android.history.common.GlobalVar;
import com.nd.android.history.common.doWithProgress;
import com.nd.android.history.entity.PlayerPlanPara;

import java.util.HashMap;

public class SetupPlan extends BaseDlgBuilder {

	private SetupProgress mSetupProgress;
	private EditText etPlanWords;
	private RadioGroup rgLearnChange;
	private Button btnClose;
	private Button btnStudyAnew;
	private Button btnPlanFinish;
	private RadioButton rbPlanDefault;
	private RadioButton rbPlanAntitone;
	private RadioButton rbPlanDisOrder;

	/**
	 * Trimmed text of the day-word field. setView fills it from a saved plan, and onPlanFinish
	 * sets it again after validation, just before doProcedure parses it.
	 */
	private String planWords;
	/**
	 * Order code sent to SetPlayerPlan: 3 for the default button, 1 for Antitone and 2 for
	 * DisOrder. It stays 3 when no saved plan exists and the user picks nothing.
	 */
	private int wordOrder = 3;
	/**
	 * Starts as the current dictionary ID and is replaced by the saved plan's ID when setView
	 * finds one.
	 */
	private int lDictID = GlobalVar.CurrDictID;

	public SetupPlan(
			Context context, 
			HashMap<String, Object> data, 
			OnDismissDlgListener onDismissDlgListener) {
		super(context, data, onDismissDlgListener);

		this.setContent(R.layout.words_plan);

		btnClose = (Button)content.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(onClose);

		btnStudyAnew = (Button)content.findViewById(R.id.btnStudyAnew);
		btnStudyAnew.setVisibility(View.GONE);

		btnPlanFinish	= (Button)content.findViewById(R.id.btnPlanFinish);
		btnPlanFinish.setOnClickListener(onPlanFinish);
		btnPlanFinish.setText(R.string.plan_finish);

		etPlanWords 	= (EditText)content.findViewById(R.id.etPlanWords);

		rgLearnChange 	= (RadioGroup)content.findViewById(R.id.rgLearnChange);
		rgLearnChange.setOnCheckedChangeListener(onLearnChange);

		rbPlanDefault 	= (RadioButton)content.findViewById(R.id.rbPlanDefault);
		rbPlanAntitone 	= (RadioButton)content.findViewById(R.id.rbPlanAntitone);
		rbPlanDisOrder 	= (RadioButton)content.findViewById(R.id.rbPlanDisOrder);

		// The listener is registered before setView, so the check() call there also fires
		// onLearnChange and sets wordOrder.
		setView();
	}

	private View.OnClickListener onClose = new View.OnClickListener() {
		public void onClick(View v) {
			SetupPlan.this.dismiss();
		}
	};
	private View.OnClickListener onPlanFinish = new View.OnClickListener() {
		public void onClick(View arg0) {
			if (checkInput()) {
				planWords = etPlanWords.getText().toString().trim();

				// checkInput has just accepted the text, so the planWords parsed in doProcedure
				// always lies in 5..99.
				mSetupProgress = new SetupProgress(mContext, R.string.doing_setup_plan);
				mSetupProgress.Execute();
			}
		}
	};
	private RadioGroup.OnCheckedChangeListener onLearnChange = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == rbPlanDefault.getId())
			{
				wordOrder = 3;
			}
			else if ( checkedId == rbPlanAntitone.getId())
			{
				wordOrder = 1;
			}
			else if ( checkedId == rbPlanDisOrder.getId())
			{
				wordOrder = 2;
			}
		}
	};

	private class SetupProgress extends doWithProgress {

		public SetupProgress(Context context, int titleID) {
			super(context, titleID);
		}

		@Override
		public int doProcedure() {
			// Integer.parseInt cannot throw here, because onPlanFinish only starts this task after
			// checkInput has accepted planWords. The int returned is MainPro's result code, handed
			// back to the doWithProgress base.
			return MainPro.SetPlayerPlan(lDictID, Integer.parseInt(planWords), wordOrder);
		}

		@Override
		public void doFail(int iReturn) {
			super.doFail(iReturn);
		}

		@Override
		public void doSuccess() {
			HashMap<String, Object> data = new HashMap<String, Object>();
			// OPERATOR 8 tells the dismiss listener that the plan was saved.
			data.put("OPERATOR", 8);

			SetupPlan.this.dismissThenDo(data);
		}
	}

	/**
	 * Loads the saved plan for GlobalVar.CurrDictID. If none exists, a save makes one for that
	 * dictionary in default order, and no radio button is checked.
	 */
	private void setView() {
		PlayerPlanPara objPlayerPlanPara = MainPro.GetPlayerPlanPara(GlobalVar.CurrDictID);

		if (objPlayerPlanPara != null) {
			lDictID = objPlayerPlanPara.lDictID;
			planWords = Integer.toString(objPlayerPlanPara.lDayWord);
			etPlanWords.setText(planWords);

			// lWordID holds the saved order code, in the same 1/2/3 scheme that onLearnChange
			// writes.
			wordOrder = objPlayerPlanPara.lWordID;
			// The default button is the fallback, so any wordOrder other than 1 or 2 checks it.
			int id = rbPlanDefault.getId();
			switch (wordOrder) {
			case 1:
				id = rbPlanAntitone.getId();
				break;
			case 2:
				id = rbPlanDisOrder.getId();
				break;
			case 3:
				id = rbPlanDefault.getId();
			default:
				break;
			}
			rgLearnChange.check(id);
		}
	}

	/**
	 * Accepts only whole numbers from 5 to 99 inclusive. For example, "", "4" or "100" show the
	 * dayword_error toast formatted with 5 and 99. "abc" makes parseInt throw
	 * NumberFormatException, which is caught, so it is rejected without a toast.
	 */
	private boolean checkInput() {
		String checkWord = etPlanWords.getText().toString().trim();
		try {
			if (checkWord.length() == 0 
					|| ( Integer.parseInt(checkWord) < 5 || Integer.parseInt(checkWord) > 99)) {
				String errorMsg = String.format(mContext.getString(R.string.dayword_error), 5, 99);
				PubFun.ShowToast(mContext, errorMsg);
				return false;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
