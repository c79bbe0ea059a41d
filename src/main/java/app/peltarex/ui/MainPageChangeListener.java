/*
 * Keeps the toolbar in step with the selected pager page by setting its background and title text.
 * Page 0 uses the simple background, and pages 1 to 3 use the main one. The wallet title comes
 * from a string resource and the others are fixed strings.
 */
package app.peltarex.ui;

import androidx.viewpager2.widget.ViewPager2;

import androidx.core.content.ContextCompat;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.MA;

public final class MainPageChangeListener extends
	ViewPager2.OnPageChangeCallback
{
	@Override
	public final void onPageSelected(int position)
	{
		// Positions outside 0 to 3 match no branch and leave the toolbar as it was.
		if (position == 2)
		{
			activity.titleText.setText("خدمات تلگرام  ");
			activity.toolbar.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.toolbar_main_bg));
		}
		else if (position == 3)
		{
			activity.toolbar.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.toolbar_main_bg));
			activity.titleText.setText("خدمات اینستاگرام  ");
		}
		else if (position == 1)
		{
			activity.toolbar.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.toolbar_main_bg));
			// Only this title is read from resources, so it follows the device locale.
			activity.titleText.setText(activity.getString(R.string.wallet));
		}
		else if (position == 0)
		{
			activity.toolbar.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.toolbar_simple_bg));
			activity.titleText.setText("کافه\u200cی من  ");
		}
	}
	
	public final MA activity;
	
	public MainPageChangeListener(MA activity)
	{
		super();
		this.activity = activity;
	}
}
