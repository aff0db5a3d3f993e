/*
 * Parses backend JSON with the app's Gson deserializers for CheckOn, Praia and User and checks the
 * fallbacks for missing, empty or false fields. It then checks the natural order that
 * Collections.sort gives CheckOn and Praia lists. One Gson instance per test has all three
 * adapters registered, so nested types also go through the app's deserializers.
 */
package br.com.ixnorio.ondaonapp.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The optional fields of the backend's posts and the orders the lists are shown in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeserializersTest {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(CheckOn.class, new CheckOnDeserializerGson())
            .registerTypeAdapter(Praia.class, new PraiaDeserializerGson())
            .registerTypeAdapter(User.class, new UserDeserializerGson())
            .create();

    @Test
    public void checkOnWithoutOptionalFieldsFallsBack() {
        // local is an empty object, date is not a parseable date and better_featured_image is
        // false; the text between the p tags also holds an &nbsp; entity.
        CheckOn checkOn = gson.fromJson("{\"id\":7,\"author\":\"3\",\"acf\":{\"local\":{},\"nota\":\"4.0\"},"
                + "\"date\":\"ontem\",\"content\":{\"rendered\":\"<p>Mar&nbsp;liso</p>\"},"
                + "\"better_featured_image\":false,\"comments\":2}", CheckOn.class);

        assertEquals("3", checkOn.getAutor());
        // The missing beach becomes "", the missing image URL null, the unparsed date "", and the
        // rendered HTML plain text with &nbsp; as a space.
        assertEquals("", checkOn.getPraia());
        assertNull(checkOn.getUrl());
        assertEquals("", checkOn.getDateFormatted());
        assertEquals("Mar liso", checkOn.getContent());
        assertEquals(2, checkOn.getNumOfcomments());
    }

    @Test
    public void praiaWithoutForecastIdOrImage() {
        Praia praia = gson.fromJson("{\"id\":16,\"title\":{\"rendered\":\"Ferrugem\"},\"better_featured_image\":false,"
                + "\"acf\":{\"localizacao\":{\"address\":\"Garopaba, SC\",\"lat\":-28.06,\"lng\":-48.62},"
                + "\"ondas_surfguru\":\"\"},\"content\":{\"rendered\":\"Boa com vento sul.\"}}", Praia.class);

        // An empty ondas_surfguru string parses as 0 and a false image gives a null URL, while the
        // address still comes from acf.localizacao.
        assertEquals(0, praia.getOndasSurfguru());
        assertNull(praia.getUrl());
        assertEquals("Garopaba, SC", praia.getAddress());
    }

    @Test
    public void userNameIsOptional() {
        User user = gson.fromJson("{\"id\":5,\"fullname\":\"Ana Souza\"}", User.class);
        // With no username in the JSON, getUsername returns "" instead of null.
        assertEquals("", user.getUsername());
        assertEquals("Ana Souza", user.getName());
    }

    @Test
    public void checkOnsSortNewestFirstAndPraiasByName() {
        CheckOn semData = new CheckOn(1, 0, "", "1", null, "", "", null, 0, "a");
        CheckOn antigo = new CheckOn(2, 0, "", "1", new Date(1000), "", "", null, 0, "a");
        CheckOn novo = new CheckOn(3, 0, "", "1", new Date(2000), "", "", null, 0, "a");
        List<CheckOn> checkOns = Arrays.asList(semData, antigo, novo);
        Collections.sort(checkOns);
        // Newest date first; the check-on with a null date sorts after both dated ones.
        assertEquals(Arrays.asList(novo, antigo, semData), checkOns);

        Praia mole = new Praia(12, "Praia Mole", null, "", 0, 0, "", 0);
        Praia arpoador = new Praia(14, "Arpoador", null, "", 0, 0, "", 0);
        List<Praia> praias = Arrays.asList(mole, arpoador);
        Collections.sort(praias);
        // Praias sort alphabetically by name, so Arpoador (14) comes before Praia Mole (12)
        // whatever their ids.
        assertEquals(Arrays.asList(arpoador, mole), praias);
    }
}
