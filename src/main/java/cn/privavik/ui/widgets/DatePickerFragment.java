package cn.privavik.ui.widgets;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog starting at today's date. The picked date goes to the listener given with
 * setCallBack (monthOfYear 0-based, as DatePickerDialog gives it); the listener is read when the
 * date is set, so it may be given after show().
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private DatePickerDialog.OnDateSetListener callBack;

    public void setCallBack(DatePickerDialog.OnDateSetListener callBack) {
        this.callBack = callBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH and the dialog both count months from 0, so no conversion is needed. The
        // fragment itself receives the result.
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // With no callback set the picked date is dropped. A fragment the system recreates starts
        // with no callback.
        if (callBack != null) {
            callBack.onDateSet(view, year, monthOfYear, dayOfMonth);
        }
    }
}
