/*
 * Drives the Facebook login from the profile page without showing the SDK's own screens. The tap
 * starts FacebookActivity for result, and the test replies with a result built in the SDK's parcel
 * layout. A success result with an access token leads the app to log in at the backend, store user
 * id 3 and show the profile layout. A cancelled result shows a toast, keeps the login layout and
 * leaves the stored token empty.
 */
package br.com.ixnorio.ondaonapp.perfil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.AppTestBase;
import br.com.ixnorio.ondaonapp.Constantes;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.SharedPreferenceHelper;
import br.com.ixnorio.ondaonapp.main.MainActivity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PerfilFacebookTest extends AppTestBase {

    @Test
    public void facebookLoginResultLogsInAtTheBackend() {
        MainActivity main = startMain();
        page(main, Constantes.PAGE_PERFIL);
        final View perfil = pageView(main, PerfilFragment.class);
        click(perfil.findViewById(R.id.button_facebook));

        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        // Reads the login request back through a parcel: after the first string comes the
        // permission list, which must include public_profile and email.
        Parcelable request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Parcel p = Parcel.obtain();
        request.writeToParcel(p, 0);
        p.setDataPosition(0);
        p.readString();
        List<String> permissions = p.createStringArrayList();
        assertTrue(permissions.containsAll(Arrays.asList("public_profile", "email")));

        // With this token the login ends with the name Pedro Lima shown and user id 3 stored.
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", successResult(request, "pedro.lima"));
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, data);
        waitUntil(() -> "Pedro Lima".equals(((TextView) perfil.findViewById(R.id.text_nome)).getText().toString()));
        assertEquals(3, SharedPreferenceHelper.getUserId(context()));
        assertEquals(View.VISIBLE, perfil.findViewById(R.id.layout_perfil).getVisibility());
    }

    @Test
    public void cancelledFacebookLoginShowsTheCancelMessage() {
        MainActivity main = startMain();
        page(main, Constantes.PAGE_PERFIL);
        View perfil = pageView(main, PerfilFragment.class);
        click(perfil.findViewById(R.id.button_facebook));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.msg_login_cancelado), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, perfil.findViewById(R.id.layout_login).getVisibility());
        assertEquals("", SharedPreferenceHelper.getToken(context()));
    }

    /** A LoginClient.Result as FacebookActivity returns it, written in the SDK's parcel format. */
    private static Parcelable successResult(Parcelable request, String token) {
        // Fields are written in the order the SDK reads a result: class name, the SUCCESS code,
        // the token, two null strings, the original request and two ints of -1. A different order
        // would misread or fail in readParcelable.
        Parcel p = Parcel.obtain();
        p.writeString("com.facebook.login.LoginClient$Result");
        p.writeString("SUCCESS");
        p.writeParcelable(new AccessToken(token, FacebookSdk.getApplicationId(), "1001",
                Arrays.asList("public_profile", "email"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                null, null, null), 0);
        p.writeString(null);
        p.writeString(null);
        p.writeParcelable(request, 0);
        p.writeInt(-1);
        p.writeInt(-1);
        // Rewinds the parcel and reads it back as a Parcelable with the test's class loader, which
        // yields the SDK's own result object.
        p.setDataPosition(0);
        return p.readParcelable(PerfilFacebookTest.class.getClassLoader());
    }
}
