/*
 * Loads the favourites once into a list adapter whose rows are bound in getView. Each button acts
 * through LocalWord.favorite, and the list then redraws so the button's label follows bFavorite.
 * Rows stay in the list after a delete, because the list is never reloaded, and that is what lets
 * them be restored here.
 */
package com.nd.android.history.view.favorites;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.common.PubFun;
import com.nd.android.history.R;
import com.nd.android.history.bussiness.MainPro;
import com.nd.android.history.common.BaseDlgActivity;
import com.nd.android.history.entity.LocalWord;

import java.util.ArrayList;

/**
 * 我的收藏: each row's button deletes the favourite, or restores one deleted here.
 */
public class Favourites extends BaseDlgActivity {
	@Override
	protected void init() {
		setContentView(R.layout.favourites);
		findViewById(R.id.btnBack).setOnClickListener(onBackClick);
		ArrayList<LocalWord> words = new ArrayList<LocalWord>();
		MainPro.GetFavoriteWords(words);
		((ListView) findViewById(R.id.lvFavourites)).setAdapter(new ArrayAdapter<LocalWord>(this, 0, words) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				final LocalWord word = getItem(position);
				// A reused row gets its texts and listener set again, so its button acts on the
				// word it now shows.
				View row = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.favourite_item, parent, false);
				((TextView) row.findViewById(R.id.tvWord)).setText(word.sWord);
				((TextView) row.findViewById(R.id.tvExplain)).setText(word.xExplain);
				Button btnFavorite = (Button) row.findViewById(R.id.btnFavorite);
				btnFavorite.setText(word.bFavorite ? R.string.delete : R.string.restore);
				btnFavorite.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (word.favorite() != 0) {
							PubFun.ShowToast(ctx, R.string.operate_fail);
						}
						// Redraws even on failure, so the label matches the word's state.
						notifyDataSetChanged();
					}
				});
				return row;
			}
		});
	}
}
