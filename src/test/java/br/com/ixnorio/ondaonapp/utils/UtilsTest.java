/*
 * Unit checks for Utils and ErrorHandler under Robolectric, run without the app's backend or
 * activities. They cover HTML to plain text, e-mail validation, path lookup for a URI, and the
 * message chosen for each kind of failure.
 */
package br.com.ixnorio.ondaonapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import br.com.ixnorio.ondaonapp.R;

import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void html2textKeepsLineBreaksAndDropsTagsAndEntities() {
        // <br> becomes a newline, tags are dropped, &nbsp; becomes a space and &amp; an ampersand;
        // null input comes back as null.
        assertEquals("Ondas de 1m\nvento sul & sol", Utils.html2text("<p>Ondas de <b>1m</b><br>vento&nbsp;sul &amp; sol</p>"));
        assertNull(Utils.html2text(null));
    }

    @Test
    public void emailMustBeAWholeAddress() {
        assertTrue(Utils.isEmailValid("ana@example.com"));
        assertFalse(Utils.isEmailValid("ana@"));
        // The whole string must be an address: a valid address followed by more text fails.
        assertFalse(Utils.isEmailValid("ana@example.com x"));
    }

    @Test
    public void realPathOfAStorageJpgIsItsPathAndAFailedLookupIsEmpty() {
        assertEquals("/storage/emulated/0/DCIM/a.jpg",
                Utils.getRealPathFromURI(context, Uri.parse("file:///storage/emulated/0/DCIM/a.jpg")));
        // A content URI that no provider answers gives "", not null.
        assertEquals("", Utils.getRealPathFromURI(context, Uri.parse("content://nenhum.provedor/imagens/1")));
    }

    @Test
    public void errorMessagesFollowTheKindOfFailure() {
        // 401 maps to the authorisation message whatever the body says; a 400 passes on the body's
        // "error" text; a 500 whose body is not JSON falls back to the generic HTTP message.
        assertEquals(context.getString(R.string.error_sem_autorizacao),
                ErrorHandler.getMessageError(context, httpError(401, "{\"error\":\"token\"}")));
        assertEquals("E-mail já cadastrado",
                ErrorHandler.getMessageError(context, httpError(400, "{\"error\":\"E-mail já cadastrado\"}")));
        assertEquals(context.getString(R.string.error_http_generico),
                ErrorHandler.getMessageError(context, httpError(500, "<html>erro</html>")));
        // For failures that are not HTTP errors, an unknown host maps to the no-connection message
        // and anything else to the generic one.
        assertEquals(context.getString(R.string.error_sem_internet),
                ErrorHandler.getMessageError(context, new UnknownHostException()));
        assertEquals(context.getString(R.string.error_generico),
                ErrorHandler.getMessageError(context, new IllegalStateException()));
    }

    private static HttpException httpError(int code, String body) {
        // The body is labelled application/json even in the HTML case, so that case depends on the
        // content and not on the media type.
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
    }
}
