/*
 * Collects a user's name, birth date and time, gender and question in a form, stores them as a
 * node under the Firebase "users" list, and emails the same details from a background task. Two
 * preference files supply the device token and the node key, plus a flag recording that a question
 * was sent; the flag decides at start whether the form or the answer panel shows. Submit first
 * checks for a network and validates the form, then calls createUser when no key is stored and
 * updateUser otherwise. A value listener on the user's node fills the name, question and answer
 * views and shows the ask-again button; it is re-attached whenever the key changes and detached in
 * onDestroy.
 */
package com.melderia.tarot.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.melderia.tarot.R;
import com.melderia.tarot.Util.GMailSender;
import com.melderia.tarot.Util.User;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class YourQuestionActivity extends AppCompatActivity {

    private EditText name, timeOfBirth, dateOfBirth, question;
    private InterstitialAd interstitialAd = null;
    private AdView adView;
    AdRequest adRequest;
    private Button submit;
    private RadioGroup radioGroup;
    private static final String TAG = MainActivity.class.getSimpleName();
    SharedPreferences sharedPreferences, tokenPreferences;
    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    /**
     * True once a question has been submitted from this install; it is read from USER_STATUS and
     * chooses which panel shows.
     */
    Boolean userStatus;
    /**
     * Push key of this device's node, or "empty" until the first submit; every database read and
     * write here uses it as the child key.
     */
    private String userId;
    /**
     * Handle returned by addValueEventListener; it must be kept so the same listener can be
     * detached from the same child in createUser and onDestroy.
     */
    private ValueEventListener answerListener;
    DatePickerDialog.OnDateSetListener date;
    private TextInputLayout inputLayoutName, inputLayoutDob, inputLayoutQuestion;
    String gender;
    ProgressDialog progress;
    LinearLayout formParent;
    ScrollView answer_reply_parent;
    RelativeLayout questionBtnParent;
    /**
     * Written as the answer field on each submit and shown until the stored answer changes.
     */
    String defaultMessage = "Stay with us, We will get back to you within 24 hours";
    SharedPreferences.Editor editor;
    Button ask_again;
    TextView firebase_UserName, firebase_UserQuestion, firebase_UserAnswer, rateUS;
    private String userToken;
    ConnectivityManager cm;
    NetworkInfo activeNetwork;
    /**
     * Holds the last picked date so the date picker reopens on it; it starts at the current date.
     */
    Calendar myCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_your_question);
        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // A failed banner load is only logged, so the screen still opens.
        try {
            adView.loadAd(adRequest);
        } catch (Exception e) {
            Log.e("adload", e.getMessage() + "ad");
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(adRequest);

        // Only the radio group listener changes this afterwards, so a submit without touching the
        // radios sends Male.
        gender = "Male";
        progress = new ProgressDialog(this);
        progress.setMessage("Please wait...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the spinner stays up until onPostExecute of the mail task dismisses
        // it.
        progress.setCancelable(false);


        submit = (Button) findViewById(R.id.submit);
        name = (EditText) findViewById(R.id.name);
        timeOfBirth = (EditText) findViewById(R.id.time_of_birth);
        dateOfBirth = (EditText) findViewById(R.id.dob);
        question = (EditText) findViewById(R.id.ask_your_question);
        radioGroup = (RadioGroup) findViewById(R.id.gender_radio_group);
        inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
        inputLayoutDob = (TextInputLayout) findViewById(R.id.input_layout_dob);
        inputLayoutQuestion = (TextInputLayout) findViewById(R.id.input_layout_question);
        formParent = (LinearLayout) findViewById(R.id.form_parent);
        answer_reply_parent = (ScrollView) findViewById(R.id.answer_reply_parent);
        questionBtnParent = (RelativeLayout) findViewById(R.id.ask_again_parent);
        ask_again = (Button) findViewById(R.id.ask_again);
        firebase_UserName = (TextView) findViewById(R.id.firebase_user_name);
        firebase_UserQuestion = (TextView) findViewById(R.id.firebase_user_question);
        firebase_UserAnswer = (TextView) findViewById(R.id.firebase_user_answer);
        rateUS = (TextView) findViewById(R.id.rate_us);

        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = getSharedPreferences("FIREBASE_CREDENTIALS", 0);
        tokenPreferences = getSharedPreferences("firebase_token", 0);
        // "empty" is the default for a missing key; for USER_ID it is what routes a submit to
        // createUser.
        userToken = tokenPreferences.getString("regId", "empty");
        userId = sharedPreferences.getString("USER_ID", "empty");
        userStatus = sharedPreferences.getBoolean("USER_STATUS", false);

        // A stored flag means a question was already sent, so the answer panel shows instead of
        // the form.
        if (userStatus) {
            formParent.setVisibility(View.GONE);
            answer_reply_parent.setVisibility(View.VISIBLE);
        } else {
            formParent.setVisibility(View.VISIBLE);
            answer_reply_parent.setVisibility(View.GONE);
        }

        //Firebase Init starts
        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference("users");
        // Runs on every onCreate and overwrites the same value each time.
        mFirebaseInstance.getReference("app_title").setValue("Tarot Card"); // string app title
        //Firebase Init Ends

        //Adding Edittext Listeners
        name.addTextChangedListener(new MyTextWatcher(name));
        dateOfBirth.addTextChangedListener(new MyTextWatcher(dateOfBirth));
        question.addTextChangedListener(new MyTextWatcher(question));

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userName = name.getText().toString();
                String time_Of_Birth = timeOfBirth.getText().toString();
                String date_of_Birth = dateOfBirth.getText().toString();
                String userQuestion = question.getText().toString();
                // Refreshes activeNetwork right before it is tested; null means there is no active
                // network and the dialog is shown instead.
                checkInternetConnection();
                if (activeNetwork != null) {
                    if (validateAllDetails()) {
                        // No stored key means no node exists yet, so one is created; otherwise the
                        // existing node's fields are overwritten.
                        if (userId.equals("empty")) {
                            createUser(userToken, userName, userQuestion, defaultMessage, time_Of_Birth, date_of_Birth, gender);
                        } else {
                            updateUser(userToken, userName, userQuestion, defaultMessage, time_Of_Birth, date_of_Birth, gender);
                        }
                    }
                } else {
                    showErrorDialog();
                }
            }
        });

        rateUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tries the store app's market scheme first; if no app handles it,
                    // ActivityNotFoundException sends the user to the web page instead.
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });

        ask_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the views change here; userId and USER_STATUS stay as they are, so the next
                // submit updates the same node and a restart still opens on the answer panel.
                formParent.setVisibility(View.VISIBLE);
                answer_reply_parent.setVisibility(View.GONE);
                questionBtnParent.setVisibility(View.GONE);
            }
        });

        // This listener is attached to the id read from preferences in onCreate, and moved by a
        // first submit; it keeps the name, question and answer views in sync with the stored node.
        addAnswerChangeListener();


        // Month values are zero-based in both the picker and Calendar.MONTH, so they are copied
        // across unchanged before formatting.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setDateInEdittext();
            }

        };

        dateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(YourQuestionActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        timeOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The time picker always opens at the current time, not at a previously chosen
                // one.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(YourQuestionActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // The picker is in 24-hour mode and the parts are joined without padding,
                        // so 9 and 5 give 9:5.
                        timeOfBirth.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only these two ids change gender; any other id leaves it as it was.
                switch (checkedId) {
                    case R.id.male_radio_btn:
                        gender = "Male";
                        break;
                    case R.id.female_radio_btn:
                        gender = "Female";
                        break;
                }
            }
        });


    }

    private void setDateInEdittext() {
        // For example 7 March 1990 becomes 03/07/1990; Locale.US keeps the digits and format the
        // same whatever the device locale.
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dateOfBirth.setText(sdf.format(myCalendar.getTime()));
    }

    private void createUser(String userToken, String name, String question, String answer, String time_OfBirth, String date_OfBirth, String gender) {

        // The push key is saved to preferences before the user is written, so the next submit
        // takes the updateUser path and reuses this node instead of creating another. The answer
        // listener moves from the fallback node to the new one.
        mFirebaseDatabase.child(userId).removeEventListener(answerListener);
        // push() creates the key on the device, so it is known and saved before the write reaches
        // the server.
        userId = mFirebaseDatabase.push().getKey();
        editor = sharedPreferences.edit();
        editor.putString("USER_ID", userId);
        editor.apply();

        // The final false is the flag the listener reads through isToggleButton; it keeps the
        // ask-again button hidden until the stored flag becomes true.
        User user = new User(userToken, name, question, answer, time_OfBirth, date_OfBirth, gender, false);
        mFirebaseDatabase.child(userId).setValue(user);
        addAnswerChangeListener();
        // Persisted so the next launch opens on the answer panel.
        userStatus = true;
        editor = sharedPreferences.edit();
        editor.putBoolean("USER_STATUS", userStatus);
        editor.apply();
        formParent.setVisibility(View.GONE);
        answer_reply_parent.setVisibility(View.VISIBLE);
        // Set immediately so the panel has content before the listener reports the new node.
        firebase_UserQuestion.setText(question);
        firebase_UserAnswer.setText(defaultMessage);

        String prepareData_ForMail = "NAME  :  " + name +
                "\nTIME OF BIRTH  :  " + time_OfBirth +
                "\nDATE OF BIRTH  :  " + date_OfBirth +
                "\nGENDER  :  " + gender +
                "\n\nUSER QUESTION  :  " + question +
                "\n\nTOKEN  :  " + userToken;
        // The mail goes out on an AsyncTask so the network call stays off the main thread; the
        // progress spinner covers it.
        new SendInBackground().execute(prepareData_ForMail);
    }

    private void addAnswerChangeListener() {
        // User data change listener
        answerListener = mFirebaseDatabase.child(userId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                User user = dataSnapshot.getValue(User.class);

                // Check for null
                if (user == null) {
                    Log.e(TAG, "User data is null!");
                    return;
                }
                firebase_UserName.setText(user.getName());
                firebase_UserQuestion.setText(user.getQuestion());
                firebase_UserAnswer.setText(user.getAnswer());

                // The stored flag controls the ask-again button; every submit writes it back to
                // false.
                if (!user.isToggleButton()) {
                    questionBtnParent.setVisibility(View.GONE);
                } else {
                    questionBtnParent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(TAG, "Failed to read user", error.toException());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The StartApp interstitial is requested before the default back handling finishes the
        // activity.
        StartAppAd.showAd(this);
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Detaches from the same child the listener was attached to, so no callbacks reach this
        // activity's views after it is destroyed.
        mFirebaseDatabase.child(userId).removeEventListener(answerListener);
        super.onDestroy();
    }


    // Updating the user details
    private void updateUser(String userToken, String name, String question, String answer, String time_OfBirth, String date_OfBirth, String gender) {
        // updating the user via child nodes
        mFirebaseDatabase.child(userId).child("userToken").setValue(userToken);
        // Each field is a separate write, so the node key is kept and the listener may fire
        // several times, once per field.
        mFirebaseDatabase.child(userId).child("name").setValue(name);
        mFirebaseDatabase.child(userId).child("question").setValue(question);
        mFirebaseDatabase.child(userId).child("answer").setValue(answer);
        mFirebaseDatabase.child(userId).child("timeOfBirth").setValue(time_OfBirth);
        mFirebaseDatabase.child(userId).child("dateOfBirth").setValue(date_OfBirth);
        mFirebaseDatabase.child(userId).child("gender").setValue(gender);
        // Resetting the flag hides the ask-again button through the listener until the flag is set
        // true again.
        mFirebaseDatabase.child(userId).child("toggleButton").setValue(false);

        // Same persisted flag and panel switch as in createUser.
        userStatus = true;
        editor = sharedPreferences.edit();
        editor.putBoolean("USER_STATUS", userStatus);
        editor.apply();
        formParent.setVisibility(View.GONE);
        answer_reply_parent.setVisibility(View.VISIBLE);

        firebase_UserQuestion.setText(question);
        firebase_UserAnswer.setText(defaultMessage);
        // Same mail body as in createUser, with wider spacing after NAME and GENDER.
        String prepareData_ForMail = "NAME  :        " + name +
                "\nTIME OF BIRTH  :  " + time_OfBirth +
                "\nDATE OF BIRTH  :  " + date_OfBirth +
                "\nGENDER  :        " + gender +
                "\n\nUSER QUESTION  :  " + question +
                "\n\nTOKEN  :  " + userToken;
        new SendInBackground().execute(prepareData_ForMail);
    }

    private boolean validateAllDetails() {
        // All three checks run with no short-circuit, so every empty field shows its error at
        // once. Each failing check requests focus, so focus ends on the last one: with name and
        // question empty, it lands on question.
        boolean checkFields = true;
        if (!validateName()) {

            checkFields = false;
        }
        if (!validateDate()) {

            checkFields = false;
        }
        if (!validateQuestion()) {

            checkFields = false;
        }
        return checkFields;
    }

    private boolean validateName() {
        // trim makes a whitespace-only entry count as empty.
        if (name.getText().toString().trim().isEmpty()) {
            inputLayoutName.setError("Please enter your name");
            requestFocus(name);
            return false;
        } else {
            // Turning the error off removes both the message and the space kept for it.
            inputLayoutName.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateDate() {
        if (dateOfBirth.getText().toString().trim().isEmpty()) {
            inputLayoutDob.setError("Please enter your DOB");
            requestFocus(dateOfBirth);
            return false;
        } else {
            inputLayoutDob.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateQuestion() {
        if (question.getText().toString().trim().isEmpty()) {
            inputLayoutQuestion.setError("Please enter your Question");
            requestFocus(question);
            return false;
        } else {
            inputLayoutQuestion.setErrorEnabled(false);
        }
        return true;
    }

    private void requestFocus(View view) {
        // The keyboard is forced open only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Ties a text watcher to one field so that edits re-run only that field's check, chosen by the
     * view's id.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.name:
                    validateName();
                    break;
                case R.id.dob:
                    validateDate();
                    break;
                case R.id.ask_your_question:
                    validateQuestion();
                    break;
            }
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, showing and then dismissing the spinner
     * and showing a toast; doInBackground sends the mail on a worker thread and returns the toast
     * text.
     */
    class SendInBackground extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String toast;
            // Only the first argument is used; both callers pass exactly one string.
            String messageForMail = params[0];
            String error = null;
            try {
                // The mail account comes from settings, so the app carries no login of its own.
                GMailSender sender = new GMailSender(System.getProperty("mail.smtp.user"), System.getProperty("mail.smtp.password"));
                sender.sendMail("User Question", messageForMail, "APP_SUPPORT", "support@mail.example");
            } catch (Exception e) {
                // Any exception from building or sending the mail is treated as a failure, even
                // one without a message. Only its description is kept, to choose the toast.
                error = e.toString();
            }
            // Success is judged only by whether an exception was caught.
            if (error == null) {
                toast = "Your Question Submited Successfully";
            } else {
                toast = "Technical problem ,Please Try again";
            }
            return toast;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.dismiss();
            Toast.makeText(YourQuestionActivity.this, s, Toast.LENGTH_SHORT).show();
        }
    }

    private void showErrorDialog() {
        // A plain dialog with a custom layout and no title; it is not cancelable, so only the OK
        // button closes it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.internet_check_dialog);
        dialog.setCancelable(false);
        Button dismissBtn = (Button) dialog.findViewById(R.id.ok);
        TextView errorMessage = (TextView) dialog.findViewById(R.id.error_msg);
        errorMessage.setText("Please Check Your Internet Connection");
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    void checkInternetConnection() {
        // getActiveNetworkInfo returns null when there is no default network, and that null is
        // what the submit handler tests.
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();
    }
}
