/*
 * Handles the replies and animation ends for the OA order screen, with the variant choosing the
 * branch. Variant 0 updates the balance or signs the user out on an "error" reply. Variant 2 turns
 * a JSON order result into one of three dialog types. Any other variant, such as the 3 used for
 * price requests, shows the price and re-enables the price views. call resets countInput's
 * background whatever the variant.
 */
package app.peltarex.ui;

import androidx.core.content.ContextCompat;
import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.daimajia.androidanimations.library.YoYo;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.OA;
import dev.brimeria.peltarex.order.SA;
import app.dialogs.AuthDialog;
import app.dialogs.MainDialog;
import app.dialogs.TwoButtonDialog;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseCallback implements
	Response.Listener,
	YoYo.AnimatorCallback
{
	// selects which response this instance handles
	public final int variant;
	public final OA activity;
	
	@Override
	public final void onResponse(Object result)
	{
		// The cast expects the Volley request to deliver a String body.
		String response = (String) result;
		switch (variant)
		{
			case 0:
				{
					response = response.replace(" ", "").replace("\n", "");
					// An "error" reply clears the stored phone and code, opens SA, and finishes
					// this screen.
					if (response.contains("error"))
					{
						var editor = activity.prefs.edit();
						editor.remove("phone");
						editor.remove("code");
						editor.apply();
						activity.startActivity(new Intent(activity.getApplicationContext(), SA.class));
						activity.finish();
					}
					else
					{
						// US grouping uses commas, so 12500 shows as "12,500" before the currency
						// word. Any non-digit left after stripping makes parseInt throw.
						// The shown balance then stays as it was.
						NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
						try
						{
							String formattedNumber = numberFormat.format(Integer.parseInt(response)) + " تومان";
							activity.balanceText.setText(formattedNumber);
						}
						catch (NumberFormatException e)
						{
							e.printStackTrace();
						}
					}
				}
				break;
			case 2:
				{
					String title;
					String message;
					String type;
					String btnTwoText = "";
					// The spinner and button text are restored before parsing, so a JSONException
					// still leaves the button visible.
					activity.orderProgressBar.setVisibility(View.INVISIBLE);
					activity.orderButtonText.setVisibility(View.VISIBLE);
					try
					{
						JSONObject passData = new JSONObject(response);
						// A missing status or message throws JSONException, caught below, and then
						// no dialog appears.
						String status = passData.getString("status");
						message = passData.getString("message");
						// "ok" reloads the balance and offers a second button. A "fail" message
						// with the first phrase becomes buyC. With the second phrase it becomes
						// confirm, titled "OA". Any other "fail" becomes else.
						if (status.equals("ok"))
						{
							activity.loadBalance();
							btnTwoText = "سفارشات اخیر";
							type = "okOA";
							title = "نتیجه";
						}
						else if (status.equals("fail"))
						{
							if (message.contains("موجودی"))
							{
								btnTwoText = "افزایش اعتبار";
								type = "buyC";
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
							// An unknown status returns before any dialog is built.
							return;
						}
						// Every dialog gets the same argument keys; btnTwoText stays empty for
						// confirm and else.
						Bundle bundle = new Bundle();
						bundle.putString("type", type);
						bundle.putString("title", title);
						bundle.putString("message", message);
						bundle.putString("btnText", "باشه");
						bundle.putString("btnTwoText", btnTwoText);
						// type can only be okOA, buyC, confirm or else here, so exactly one dialog
						// is shown.
						switch (type)
						{
							case "okOA", "buyC":
								{
									TwoButtonDialog dialog = new TwoButtonDialog();
									dialog.setCancelable(true);
									dialog.setArguments(bundle);
									dialog.show(activity.getSupportFragmentManager(), "MainDias");
								}
								break;
							case "confirm":
								{
									AuthDialog dialog = new AuthDialog();
									dialog.setCancelable(true);
									// Only AuthDialog gets the extra "from" key, set to "OA".
									bundle.putString("from", "OA");
									dialog.setArguments(bundle);
									dialog.show(activity.getSupportFragmentManager(), "MainDias");
								}
								break;
							case "else":
								{
									MainDialog dialog = new MainDialog();
									dialog.setCancelable(true);
									dialog.setArguments(bundle);
									dialog.show(activity.getSupportFragmentManager(), "MainDias");
								}
								break;
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				break;
			default:
				{
					// The price reply is shown as raw text with two spaces and the currency word
					// appended, with no parsing or trimming.
					activity.priceProgressBar.setVisibility(View.GONE);
					activity.resultPriceText.setEnabled(true);
					activity.resultPriceText.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), android.R.color.black));
					activity.resultPriceText.setClickable(true);
					activity.resPriceText.setEnabled(true);
					activity.resPriceText.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), android.R.color.black));
					activity.resPriceText.setClickable(true);
					response += "  تومان";
					activity.resultPriceText.setText(response);
				}
		}
	}
	
	@Override
	public final void call(Animator animator)
	{
		// This callback always targets countInput, whatever the variant.
		activity.countInput.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.edit_texts_bg));
	}
	
	public PurchaseCallback(OA activity, int variant)
	{
		this.variant = variant;
		this.activity = activity;
	}
}
