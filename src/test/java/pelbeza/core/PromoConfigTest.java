/*
 * Checks the promo config that a consented launch loads: campaigns grouped by type, placement
 * weights, show counts and click delays, the resource and template folders, push settings, and the
 * template zip that is fetched and unpacked. A second test starts from the app config and
 * campaigns cached under last_app_cfg and last_app_campaign, with no config server running. A
 * third hands a zip with an entry pointing to a parent folder straight to
 * TemplateDownloadCallback.
 */
package pelbeza.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.http.Response;
import com.ixtafen.big.watermelon.AppHarness;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.ads.config.AdDataParser;
import app.ads.config.AdPlacementConfig;
import app.ads.config.OptPushConfig;
import app.ads.config.PushConfig;
import app.ads.config.TemplateDownloadCallback;
import localserver.ConfigServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first start loads the promo config and its page template from the app config. */
@RunWith(RobolectricTestRunner.class)
public class PromoConfigTest {

    /** Each test is a new start: the self-ads plugin's start state outlives a Robolectric test. */
    @Before
    public void newStart() {
        AdConfigLoader.loaded = false;
        AdDataParser.campaignsByType.clear();
    }

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void loadsTheConfigAndTheTemplateOnce() throws Exception {
        AppHarness.serve(null);
        AppHarness.launchConsented();
        // Polls for up to 30 seconds until the unpacked taskdetail.htm exists in the template
        // folder.
        AppHarness.runUntil("template", 30000, () -> AdGlobals.templateDir != null && new File(AdGlobals.templateDir, "taskdetail.htm").isFile());
        assertEquals(2, AdDataParser.campaignsByType.get("more").size());
        assertEquals(2, AdDataParser.campaignsByType.get("offer").size());
        AdPlacementConfig config = AdPlacementConfig.instance;
        assertEquals("b1", config.selectCondition("banner").pickWeightedKey());
        // A style weight that is not a number builds no layout options.
        JSONObject style = new JSONObject("{\"interstitial_l\":[{\"weight\":\"l_i_1|1,l_i_2|x\"}]}");
        // The whole list is empty, not only missing l_i_2, so one weight that is not a number also
        // discards the valid l_i_1|1 entry.
        assertTrue(config.parseConditions(style).get("interstitial_l").get(0).buildWeightedOptions().isEmpty());
        assertEquals(Integer.valueOf(3), config.showCounts.get("default"));
        assertEquals(Integer.valueOf(86400), config.clickDelays.get("default"));
        assertEquals(259200, config.followTaskInterval);
        assertEquals(new File(Constant.publicResourceDir, "watermelon-pub").getPath() + File.separator, AdGlobals.resourceDir);
        assertEquals("0,1,24", OptPushConfig.instance.pushTime);
        assertEquals("0-24", PushConfig.instance.localTime);
        assertEquals("Your melons miss you", PushConfig.instance.pushTexts.get(0).title);
        assertTrue(new File(AdGlobals.templateDir, "morewall.htm").isFile());
        assertTrue(new File(AdGlobals.templateDir, "offerwall.htm").isFile());

        // The folder is there: a later load fetches no template.
        File zip = new File(AdGlobals.resourceDir, "template.zip");
        // The zip is deleted and the config reloaded; because the unpacked folder already exists,
        // no new template.zip may appear within a second of running.
        assertTrue(zip.delete());
        AdConfigLoader.loadConfig();
        AppHarness.runFor(1000);
        assertFalse(zip.exists());
    }

    @Test
    public void startsFromTheCachedConfigWithoutTheServer() throws Exception {
        // The app config as an earlier start cached it; no config server runs now.
        JSONObject app = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/localserver/data/app.json")), "UTF-8"));
        // Only the cfg object and the campaign array of the served app.json are cached, each as a
        // string under its key.
        AppStart.cache.putString("last_app_cfg", app.getJSONObject("cfg").toString());
        AppStart.cache.putString("last_app_campaign", app.getJSONArray("campaign").toString());
        AppHarness.launchConsented();
        // A set last_push_time shows the start got past the config to the push check, although no
        // server answered.
        AppHarness.runUntil("push check", 30000, () -> AppStart.cache.getLong("last_push_time") > 0);
        assertEquals(2, AdDataParser.campaignsByType.get("more").size());
    }

    @Test
    public void refusesATemplateWithAnEntryOutsideItsFolder() throws Exception {
        File dir = Files.createTempDirectory("res").toFile();
        AdGlobals.resourceDir = dir.getPath() + File.separator;
        // Both folders are set by hand inside a temp directory, so the callback unpacks there
        // without a prior config load.
        AdGlobals.templateDir = new File(dir, "template_p8").getPath() + File.separator;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[] {"morewall.htm", "../evil.htm"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(1);
                zip.closeEntry();
            }
        }
        // A 200 response carrying the zip. Neither ../evil.htm, which would land beside the
        // template folder, nor the plain morewall.htm is written, so the whole archive is refused,
        // not only the bad entry.
        new TemplateDownloadCallback().onResponse(new Response(null, 200, bytes.toByteArray()));
        assertFalse(new File(dir, "evil.htm").exists());
        assertFalse(new File(AdGlobals.templateDir, "morewall.htm").exists());
    }
}
