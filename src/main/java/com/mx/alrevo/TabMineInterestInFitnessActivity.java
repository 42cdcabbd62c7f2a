/*
 * Parses the incoming interests into checked ids for the list adapter and, on confirm, returns the
 * adapter's selection with RS_FITTYPE; cancel returns no result.
 */
package com.mx.alrevo;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.mx_app.R;
import com.mx.rallazo.ListAdapterInterestFitness;

import java.util.ArrayList;

/**
 * 健身兴趣: picks fitness types. Starts from the ones in BUNDLE_FIT_INTEREST ("3,7,") and answers
 * RS_FITTYPE with the ones checked, in the same form.
 */
public class TabMineInterestInFitnessActivity extends BaseActivity {
	private ListAdapterInterestFitness mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_mine_interest_in_fitness);
		mAdapter = new ListAdapterInterestFitness(this);
		((ListView) findViewById(R.id.list)).setAdapter(mAdapter);
		String interest = getIntent().getStringExtra(BUNDLE_FIT_INTEREST);
		ArrayList<String> checked = new ArrayList<String>();
		// String.valueOf turns a missing extra into "null", which, like any non-numeric piece, is
		// skipped; for example, "3, 7,,x" yields 3 and 7.
		for (String id : String.valueOf(interest).split(",")) {
			if (id.trim().matches("\\d+")) {
				checked.add(id.trim());
			}
		}
		mAdapter.setCheckedArray(checked);
		findViewById(R.id.layout_tab_mine_interest_in_fitness_txt_calcel_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.layout_tab_mine_interest_in_fitness_txt_confirmation_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The launching intent is reused as the result, with the interests extra replaced.
				intent = getIntent();
				intent.putExtra(BUNDLE_FIT_INTEREST, mAdapter.getCheckedTypeInterested());
				setResult(RS_FITTYPE, intent);
				finish();
			}
		});
	}
}
