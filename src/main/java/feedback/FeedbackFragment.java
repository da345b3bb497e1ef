/*
 * Screen with a text field and a send button that hands the trimmed text to a mail app as an
 * ACTION_SENDTO intent with a subject. When its view is created it calls MainActivity.showTitle
 * with the feedback title and true, and when the view is destroyed it calls it with the app name
 * and false, so it must be hosted by MainActivity. Blank text is refused with an error on the
 * field and no intent is started.
 */
package feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.prilavex.leddigitalclock.R;
import com.prilavex.leddigitalclock.activity.MainActivity;

public class FeedbackFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((MainActivity) requireActivity()).showTitle(R.string.menu_feedback, true);
        final EditText textField = view.findViewById(R.id.feedback_et_text);
        view.findViewById(R.id.feedback_btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes a field of only spaces count as empty: "   " becomes "" and
                // the hint is shown as the error.
                String text = textField.getText().toString().trim();
                if (text.isEmpty()) {
                    textField.setError(getString(R.string.feedback_hint));
                    return;
                }
                // The URI is two string resources joined, so the scheme prefix and the address
                // must together form a mailto URI.
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(getString(R.string.mailto) + getString(R.string.contact_mail)));
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.msg_subject));
                mailIntent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(mailIntent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Runs when the view is torn down, for instance when back pops this fragment, and resets
        // the title and flag while requireActivity still has a host.
        super.onDestroyView();
        ((MainActivity) requireActivity()).showTitle(R.string.app_name, false);
    }
}
