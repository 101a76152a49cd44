/*
 * Appends this listener's fixed digit to the shared dr1.enteredNumber, shows it in the number
 * view, and calls showsite once exactly three digits exist.
 */
package mdr.sat3.teletext;

import android.view.View;
import android.widget.TextView;

public class NumberClickListener implements View.OnClickListener {

	String entered="";
	public NumberClickListener(String digit){
		entered=digit;
	}
	@Override
	public void onClick(View v) {

		dr1.enteredNumber=""+dr1.enteredNumber+entered;
		TextView edittext=(TextView)dr1.viewNumber.findViewById(R.id.number);
		edittext.setText(dr1.enteredNumber);
		if(dr1.enteredNumber.length()==3){
			
			dr1.myApp.showsite();
			
		}
		
		

	}

}
