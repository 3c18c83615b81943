package org.ng.exocharts.desktop.ui.account;

import com.google.gson.Gson;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.system.TextUtils;

/**
 * Bridges {@link BrowserNodeEntity} and {@link TradingConfig}, handling JSON (de)serialization
 * and persistence via {@link StaticService}.
 */
public class TradingConfigHolder
{
    /** Deserialized model backing the UI. */
    public final TradingConfig config;

    private final BrowserNodeEntity node;

    /**
     * Loads the {@link TradingConfig} JSON blob from the given DB node or, if missing,
     * creates a fresh default instance.
     *
     * @param node persisted database record (never {@code null})
     */
    public TradingConfigHolder(BrowserNodeEntity node)
    {
        // Kept so saveConfig writes back to the same record. A null node fails with
        // NullPointerException on the next line.
        this.node = node;

        // With no stored JSON, every setting takes its default.
        if (TextUtils.length(node.tradingConfig) == 0)
        {
            config = new TradingConfig();
        }
        else
        {
            Gson gson = new Gson();
            // Malformed JSON throws out of the constructor.
            config = gson.fromJson(node.tradingConfig, TradingConfig.class);
        }
    }

    /**
     * Serializes the current {@link TradingConfig} to the underlying
     * {@link BrowserNodeEntity} and persists it through {@link StaticService}.
     * Logs any exception but never throws.
     */
    public void saveConfig()
    {
        try
        {
            Gson gson = new Gson();
            String json = gson.toJson(config);
            // The node holds the new JSON even if the save below fails, so it can differ from what
            // is persisted.
            node.tradingConfig = json;
            StaticService.SERVICE_saveBrowserConfigNode(node);
        }
        catch (Exception ex)
        {
            AppLogger2.logger.error(ex);
        }
    }
}
