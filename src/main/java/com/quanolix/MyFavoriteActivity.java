/*
 * Shows the favourite sayings in a plain list. The adapter wraps the favtItems list that exists at
 * creation, so the screen shows what the last readFavtItem call built and never rebuilds it
 * itself.
 */
package com.quanolix;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvavel.pedia.R;

/** Lists the favourite sayings, as MyApplication.readFavtItem() last built them. */
public class MyFavoriteActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_favorite);
		((TextView) findViewById(R.id.App_title)).setText(R.string.my_favt);
		((ListView) findViewById(R.id.list_view)).setAdapter(new ArrayAdapter<String>(
				this, android.R.layout.simple_list_item_1,
				MyApplication.getInstance().favtItems));
	}
}
