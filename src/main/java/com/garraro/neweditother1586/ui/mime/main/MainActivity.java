/*
 * Hosts ThreeMainFragment in the content view. It adds the fragment only on first creation,
 * because after recreation the fragment manager restores it.
 */
package com.garraro.neweditother1586.ui.mime.main;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import com.garraro.neweditother1586.ui.mime.main.fra.ThreeMainFragment;

public class MainActivity extends FragmentActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, ThreeMainFragment.newInstance()).commit();
		}
	}
}
