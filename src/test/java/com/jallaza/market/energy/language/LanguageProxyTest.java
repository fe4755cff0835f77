/*
 * Switches the LanguageProxy singleton first to option 0 and then to option 1. It then checks that
 * both the current option and the context from createLanguageContext carry Locale.US. Setting
 * option 0 first means the final switch is a real change, whatever language was current before.
 */
package com.jallaza.market.energy.language;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.jallaza.market.energy.language.base.LanguageOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The language switch: the chosen language becomes current and the pages' context takes its locale. */
@RunWith(RobolectricTestRunner.class)
public class LanguageProxyTest {

    @Test
    public void chosenLanguageBecomesCurrentAndGivesThePagesItsLocale() {
        Application app = RuntimeEnvironment.getApplication();
        // Options are read by index: 0 is the Chinese entry and 1 the English one, whose locale
        // the assertions expect to be Locale.US.
        LanguageOption chinese = LanguageProxy.getInstance().getOptions().get(0);
        LanguageOption english = LanguageProxy.getInstance().getOptions().get(1);

        LanguageProxy.getInstance().setLanguage(chinese);
        LanguageProxy.getInstance().setLanguage(english);
        Context pages = LanguageProxy.getInstance().createLanguageContext(app);

        assertEquals(Locale.US, LanguageProxy.getInstance().getCurrentOption().getLocale());
        assertEquals(Locale.US, pages.getResources().getConfiguration().getLocales().get(0));
    }
}
