/*
 * Handles the server replies and animation ends for the OCC screen, with the variant fixed at
 * construction choosing the branch. onResponse reads each reply as text: variant 0 treats it as a
 * balance or an "error" marker, variant 3 as a price to show, and any other variant as a JSON
 * order result passed to activity.showAlert. call resets commentEdit for variant 1 and linkEdit
 * for any other variant. All state lives in the shared OCC activity's fields and views.
 */
package app.peltarex.ui;

import androidx.core.content.ContextCompat;
import android.animation.Animator;
import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.daimajia.androidanimations.library.YoYo;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.OCC;
import dev.brimeria.peltarex.order.SA;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckoutCallback implements
	Response.Listener,
	YoYo.AnimatorCallback
{
	// selects which response or view this instance handles
	public final int variant;
	public final OCC activity;
	
	@Override
	public final void onResponse(Object result)
	{
		// The cast expects the request to deliver a String body, as a StringRequest does; any
		// other type throws ClassCastException here.
		String response = (String) result;
		switch (variant)
		{
			case 0:
				{
					// Stripping spaces and newlines serves both the "error" check and parseInt,
					// e.g. " 12500\n" becomes "12500" and parses; left unstripped it would throw
					// and skip the update.
					response = response.replace(" ", "").replace("\n", "");
					if (response.contains("error"))
					{
						// Stored phone and code are removed and applied before SA starts, and
						// finish() drops this screen from the back stack.
						var editor = activity.prefs.edit();
						editor.remove("phone");
						editor.remove("code");
						editor.apply();
						activity.startActivity(new Intent(activity.getApplicationContext(), SA.class));
						activity.finish();
					}
					else
					{
						NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
						// A reply that is not a plain integer leaves the shown balance as it was.
						try
						{
							String formattedNumber = numberFormat.format(Integer.parseInt(response)) + " تومان";
							activity.coinText.setText(formattedNumber);
						}
						catch (NumberFormatException e)
						{
							e.printStackTrace();
						}
					}
				}
				break;
			// Hides the spinner and turns both price views back to enabled, clickable and black.
			// The reply is shown untrimmed and unparsed, followed by two spaces and the currency
			// word.
			case 3:
				{
					activity.progressBar.setVisibility(View.GONE);
					activity.resultText.setEnabled(true);
					activity.resultText.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), android.R.color.black));
					activity.resultText.setClickable(true);
					activity.resText.setEnabled(true);
					activity.resText.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), android.R.color.black));
					activity.resText.setClickable(true);
					String resText = response + "  تومان";
					activity.resultText.setText(resText);
				}
				break;
			default:
				{
					String type;
					String btnTwoText = "";
					String title;
					String message;
					// The button is restored before parsing, so a malformed reply still leaves it
					// usable.
					activity.orderProgressBar.setVisibility(View.INVISIBLE);
					activity.orderButtonText.setVisibility(View.VISIBLE);
					try
					{
						JSONObject passData = new JSONObject(response);
						// getString throws JSONException if status or message is missing; the
						// catch below then shows no alert.
						String status = passData.getString("status");
						message = passData.getString("message");
						// "ok" reloads the balance and offers a second button. A "fail" message
						// with the first phrase gives type buyC, with the second gives confirm and
						// title "OA", and otherwise gives else.
						if (status.equals("ok"))
						{
							activity.loadBalance();
							type = "okOA";
							btnTwoText = "سفارشات اخیر";
							title = "نتیجه";
						}
						else if (status.equals("fail"))
						{
							if (message.contains("موجودی"))
							{
								type = "buyC";
								btnTwoText = "افزایش اعتبار";
								title = "نتیجه";
							}
							else if (message.contains("هویت تایید نشد"))
							{
								type = "confirm";
								title = "OA";
							}
							else
							{
								type = "else";
								title = "نتیجه";
							}
						}
						else
						{
							// A status other than "ok" or "fail" shows nothing at all.
							return;
						}
						// btnTwoText is still empty for the confirm and else types.
						activity.showAlert(type, title, message, "باشه", btnTwoText);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
		}
	}
	
	@Override
	public final void call(Animator animator)
	{
		// Runs when YoYo invokes the callback and puts the standard edit_texts_bg drawable back on
		// one field.
		switch (variant)
		{
			case 1:
				activity.commentEdit.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.edit_texts_bg));
				break;
			default:
				activity.linkEdit.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.edit_texts_bg));
		}
	}
	
	/**
	 * variant never changes after construction, so an instance always takes the same branch.
	 */
	public CheckoutCallback(OCC activity, int variant)
	{
		this.variant = variant;
		this.activity = activity;
	}
}
