/*
 * Renders each cell of an orders table as a newly built panel of labels styled with FlatLaf style
 * strings, picking content by the model column index of a TradeOrderData row value. Filled or
 * cancelled rows are drawn in the disabled foreground, and selected rows switch to the
 * inactive-selection colors. A nonzero refresh guard read from OrdersTableModel yields an empty,
 * unstyled panel. The static helpers derive plain texts and numbers (prices, sizes, status, order
 * type) from the same row data, and the renderer itself calls describeOrderStatus and
 * describeOrderType for its status and type columns.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import java.awt.Component;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.ui.account.widgets.CellPanel;
import org.ng.exocharts.desktop.alerts.IconResources;

/**
 * Every call returns a fresh CellPanel and never the inherited JLabel, so no content or style
 * carries over from one cell to the next.
 */
public class TradeOrderCellRenderer extends DefaultTableCellRenderer {

  /**
   * Groups thousands and keeps up to eight fraction digits without trailing zeros, so 1234567.5
   * prints as 1,234,567.5 and 0.000123 as 0.000123 under the default locale's separators; the
   * static format helper builds its own instance with the same pattern because static code cannot
   * reach this field.
   */
  protected final DecimalFormat decimalFormat = new DecimalFormat("###,###,###.########");
  /**
   * Short month name, day and 24-hour time with no year; month names follow the default locale.
   */
  private final DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("MMM dd HH:mm:ss");

  /**
   * Styles start from the plain table colors and are changed only in the selected and dimmed
   * branches. A value that is not TradeOrderData gets no labels but still receives the background
   * style.
   */
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    // MigLayout insets are top, left, bottom and right in pixels; most cases reuse this string and
    // change only the alignment part.
    String insetCSS = "insets 1 4 3 4";
    String alignment = "fill, al leading," + insetCSS;
    // Read once, so the whole cell is decided by a single guard value.
    int localRefreshGuard = OrdersTableModel.getRefreshGuard();
    CellPanel panel = new CellPanel();
    // FlatLaf style syntax uses key:value; entries, and a $ name refers to a UIManager color key,
    // so the colors follow the active theme.
    String backgroundColorProperty = "background:$Table.background;";
    String borderColorProperty = "foreground:$Table.foreground;";
    // Starts equal to borderColorProperty and is changed to the same value in both the selected
    // and dimmed branches.
    String highlightColor = "foreground:$Table.foreground;";
    // Used by the TP and SL trigger columns when no price is set, so the empty cell still takes
    // the muted color.
    String disabledGfgColor = "foreground:$Label.disabledForeground;";

    // Bare theme color references without a property key, prefixed with foreground: where they are
    // used.
    String greenColor = "$Actions.Green";
    String redColor = "$Actions.Red";
    String yellowColor = "$Actions.Yellow";

    String disabledColor = "$Label.disabledForeground";
    // Main labels use size 13; secondary labels such as the trigger and time use 12.
    String labelFontSizeProperty = "font:13;";

    // the cell stays empty unless the guard is zero
    if (localRefreshGuard == 0) {
      if (isSelected) {
        // FlatLaf applies only the [dark] or [light] entry that matches the current theme: dark
        // themes darken the inactive selection background by 4%, while light themes use it
        // unchanged.
        backgroundColorProperty
            = "[dark]background:darken($Table.selectionInactiveBackground,4%);[light]background:$Table.selectionInactiveBackground;";
        borderColorProperty
            = "foreground:$Table.selectionInactiveForeground;";
        highlightColor
            = "foreground:$Table.selectionInactiveForeground;";
      }
      // Switches on the model index rather than the view index, so a column the user has dragged
      // elsewhere still gets its own content.
      int col = table.convertColumnIndexToModel(column);

      if (value instanceof TradeOrderData rowData) {
        // The second check runs only when the row is not cancelled, which gives
        // cancelled-or-filled.
        boolean isDimmed = rowData.isCancelledOrder;
        if (!isDimmed) {
          isDimmed = rowData.isFilledOrder;
        }
        // Dimming replaces the text colors, including the selected ones set above, but the
        // selected background is kept.
        if (isDimmed) {
          borderColorProperty
              = "foreground:$Label.disabledForeground;";
          highlightColor
              = "foreground:$Label.disabledForeground;";
        }

        switch (col) {
          case 0:
            panel.setLayout(new MigLayout(alignment));
            JLabel exchLabel = new JLabel(rowData.exchangeName);
            exchLabel.putClientProperty("FlatLaf.style",
                borderColorProperty + labelFontSizeProperty);
            panel.add(exchLabel);
            break;

          case 1:
            alignment = "fill, al trailing," + insetCSS;
            panel.setLayout(new MigLayout(alignment));
            // The user id always uses the disabled color, whatever the selection or dimming, and
            // sits at the trailing edge.
            JLabel infoLabel = new JLabel(rowData.exchangeUserID);
            infoLabel.putClientProperty("FlatLaf.style",
                "foreground:" + disabledColor + ";"
                    + labelFontSizeProperty);
            panel.add(infoLabel);
            break;

          case 2:
            alignment = "fill, " + insetCSS + ", gap 0, al leading";
            panel.setLayout(new MigLayout(alignment));
            JLabel symbolLabel = new JLabel(rowData.symbol + " ");

            // The symbol color shows the side, green for buy and red for sell. Dimmed rows drop
            // the side color.
            if (isDimmed) {
              symbolLabel.putClientProperty("FlatLaf.style",
                  highlightColor + labelFontSizeProperty);
            } else if (rowData.isBuy) {
              symbolLabel.putClientProperty("FlatLaf.style",
                  "foreground:" + greenColor + ";"
                      + labelFontSizeProperty);
            } else {
              symbolLabel.putClientProperty("FlatLaf.style",
                  "foreground:" + redColor + ";"
                      + labelFontSizeProperty);
            }
            // shrink lets MigLayout compress the label below its preferred width when the column
            // is narrow.
            panel.add(symbolLabel, "shrink");
            break;

          case 3:
            // The outer panel has zero insets because the inner panel supplies its own (0 10 2 1).
            panel.setLayout(new MigLayout("fill, al leading,gap 0,insets 0"));

            JPanel sideSubPanel = new JPanel(new MigLayout("al leading,gap 0,insets 0 10 2 1"));
            sideSubPanel.setOpaque(false);   // Inherit panel background
            // Kept only when none of the branches below match, for example a non-TP/SL row that is
            // neither filled, open nor cancelled.
            FilterRadioButton statusButton = new FilterRadioButton(null, true, true, false);
            String statusLabelText = describeOrderStatus(rowData);

            // TP/SL rows separate only filled from everything else, so a cancelled TP/SL gets the
            // same button as an open one; the label text still comes from describeOrderStatus.
            if (rowData.isTP || rowData.isSL) {
              if (rowData.isFilledOrder) {
                statusButton = new FilterRadioButton(null, true, true, false);
              } else {
                statusButton = new FilterRadioButton(null, false, false, false);
              }
            } else if (rowData.isFilledOrder) {
              statusButton = new FilterRadioButton(null, true, true, false);
            } else if (rowData.isOpenOrder) {
              statusButton = new FilterRadioButton(null, false, false, false);
            } else if (rowData.isCancelledOrder) {
              statusButton = new FilterRadioButton(null, true, false, true);
            }

            // Disabled, so it is drawn as a non-interactive status marker next to the label.
            statusButton.setEnabled(false);
            statusButton.putClientProperty("FlatLaf.style", highlightColor + labelFontSizeProperty);

            JLabel statusLabel = new JLabel(statusLabelText);
            statusLabel.putClientProperty("FlatLaf.style", borderColorProperty + labelFontSizeProperty);

            sideSubPanel.add(statusButton);
            sideSubPanel.add(statusLabel);

            panel.add(sideSubPanel);
            break;

          case 4:
            alignment = "fill, al leading," + insetCSS;
            panel.setLayout(new MigLayout(alignment));
            // isShort false selects the abbreviated wording such as "Limit SL (Partial)", and
            // tpOrSlExists false lets the partial forms appear.
            String typeText = describeOrderType(rowData, false, false);
            JLabel typeLabel = new JLabel(typeText);
            typeLabel.setHorizontalAlignment(JLabel.LEADING);
            typeLabel.putClientProperty("FlatLaf.style", borderColorProperty + labelFontSizeProperty);
            panel.add(typeLabel);
            break;

          case 5:
            alignment = "fill, al trailing," + insetCSS;
            panel.setLayout(new MigLayout(alignment));

            // Conditional orders show "trigger -> price": a trigger of 61000 with a price of 60950
            // gives "61,000 -> 60,950". A price that is not positive reads "Market", and a trigger
            // that is not positive drops the prefix.
            if (rowData.isConditional) {
              JLabel triggerLabel = new JLabel(rowData.triggerPrice.doubleValue() > 0.0
                  ? decimalFormat.format(rowData.triggerPrice.doubleValue()) + " -> " : "");
              JLabel priceLabel = new JLabel(rowData.price.doubleValue() > 0.0
                  ? decimalFormat.format(rowData.price.doubleValue()) : "Market");
              triggerLabel.setHorizontalAlignment(JLabel.RIGHT);
              // The trigger part is smaller and muted, so the price stands out.
              triggerLabel.putClientProperty("FlatLaf.style", "foreground:" + disabledColor + ";font:12;");
              if (!isDimmed)
                priceLabel.putClientProperty("FlatLaf.style", borderColorProperty + labelFontSizeProperty);
              else
                priceLabel.putClientProperty("FlatLaf.style", highlightColor + labelFontSizeProperty);

              JPanel orderPricePanel = new JPanel(new MigLayout("gap 0,insets 0 4 2 1"));
              orderPricePanel.setOpaque(false);   // Inherit panel background

              orderPricePanel.add(triggerLabel, "");
              orderPricePanel.add(priceLabel, "");
              // pushx gives the inner panel the spare width, so its labels end at the trailing
              // edge.
              panel.add(orderPricePanel, "shrinkx, pushx, al trailing");
              break;
            }

            // Non-conditional orders show only the price and are blank when it is not positive,
            // for example a price of 0.
            JLabel priceLabel = new JLabel(rowData.price.doubleValue() > 0.0
                ? decimalFormat.format(rowData.price.doubleValue()) : "");
            priceLabel.setHorizontalAlignment(JLabel.RIGHT);
            if (!isDimmed)
              priceLabel.putClientProperty("FlatLaf.style", borderColorProperty + labelFontSizeProperty);
            else
              priceLabel.putClientProperty("FlatLaf.style", highlightColor + labelFontSizeProperty);
            panel.add(priceLabel, "shrinkx, al trailing");
            break;

          case 6:
            alignment = "fill, al trailing," + insetCSS;
            panel.setLayout(new MigLayout(alignment));
            String qtyText;

            // A TP/SL that covers the entire position gets a leading "* ", as in "* 0.5";
            // quantityText produces the same marker when asked.
            if (rowData.isTpSlEntirePosition) {
              qtyText = "* " + decimalFormat.format(rowData.qty.doubleValue());
            } else {
              qtyText = decimalFormat.format(rowData.qty.doubleValue());
            }

            JLabel qtyLabel = new JLabel(qtyText);
            qtyLabel.setHorizontalAlignment(JLabel.RIGHT);
            if (!isDimmed)
              qtyLabel.putClientProperty("FlatLaf.style", borderColorProperty + labelFontSizeProperty);
            else
              qtyLabel.putClientProperty("FlatLaf.style", highlightColor + labelFontSizeProperty);

            panel.add(qtyLabel, "shrink, al trailing");
            break;

          case 7:
            alignment = "fill, al trailing," + insetCSS;
            panel.setLayout(new MigLayout(alignment));

            // Rounds the USD value to cents half-even before formatting, so 1234.565 becomes
            // 1234.56 and shows as 1,234.56; the value goes through doubleValue so the shared
            // decimalFormat can print it.
            String valueText = decimalFormat.format(BigDecimal.valueOf(rowData.qtyUSD)
                .setScale(2, RoundingMode.HALF_EVEN)
                .stripTrailingZeros().doubleValue());
            JLabel valueLabel = new JLabel(valueText);
            valueLabel.setHorizontalAlignment(JLabel.RIGHT);
            if (!isDimmed)
              valueLabel.putClientProperty("FlatLaf.style", borderColorProperty + labelFontSizeProperty);
            else
              valueLabel.putClientProperty("FlatLaf.style", highlightColor + labelFontSizeProperty);

            panel.add(valueLabel, "shrink, al trailing");
            break;

          case 8:
            alignment = "fill, al trailing," + insetCSS;
            panel.setLayout(new MigLayout(alignment));
            // The cell is blank and muted when no TP trigger above zero is set.
            String tpPriceText = rowData.tpTriggerPrice.doubleValue() > 0.0
                ? decimalFormat.format(rowData.tpTriggerPrice.doubleValue())
                : "";

            JLabel tpPriceLabel = new JLabel(tpPriceText);
            tpPriceLabel.setHorizontalAlignment(JLabel.RIGHT);
            tpPriceLabel.putClientProperty("FlatLaf.style",
                (rowData.tpTriggerPrice.doubleValue() > 0.0 ? borderColorProperty : disabledGfgColor)
                    + labelFontSizeProperty);
            panel.add(tpPriceLabel, "shrink, al trailing");
            break;

          case 9:
            alignment
                = "fill, " + insetCSS + ", al trailing, gap 2";
            panel.setLayout(new MigLayout(alignment));
            // Shows the TP limit price when positive. Without one, a positive trigger usually gets
            // a muted empty label; only a partial limit TP/SL that does not cover the entire
            // position falls to the plain empty label. Both show no text and differ only in style,
            // and this is the same condition under which resolveTakeProfitPrice returns 0.0.
            JLabel tpLimit = new JLabel("");
            if (rowData.tpLimitPrice.doubleValue() > 0.0) {
              tpLimit = new JLabel(decimalFormat.format(rowData.tpLimitPrice.doubleValue()));
              tpLimit.putClientProperty("FlatLaf.style",
                  borderColorProperty + labelFontSizeProperty);
            } else if (rowData.tpTriggerPrice.doubleValue() > 0.0
                && (rowData.isTpSlEntirePosition || !rowData.isPartialTPSL || !rowData.isLimitOrder
                    || !(rowData.isTP || rowData.isSL))) {
              tpLimit = new JLabel("");
              tpLimit.putClientProperty("FlatLaf.style",
                  "foreground:" + disabledColor + ";font:12;");
            } else {
              tpLimit = new JLabel("");
            }
            panel.add(tpLimit, "al trailing, shrink");
            break;

          case 10:
            alignment = "fill, al trailing," + insetCSS;
            panel.setLayout(new MigLayout(alignment));
            String slPriceText = rowData.slTriggerPrice.doubleValue() > 0.0
                ? decimalFormat.format(rowData.slTriggerPrice.doubleValue())
                : "";

            JLabel slPriceLabel = new JLabel(slPriceText);
            slPriceLabel.setHorizontalAlignment(JLabel.RIGHT);
            slPriceLabel.putClientProperty("FlatLaf.style",
                (rowData.slTriggerPrice.doubleValue() > 0.0 ? borderColorProperty : disabledGfgColor)
                    + labelFontSizeProperty);
            panel.add(slPriceLabel, "shrink, al trailing");
            break;

          case 11:
            alignment
                = "fill, " + insetCSS + ", al trailing, gap 2";
            panel.setLayout(new MigLayout(alignment));
            // Follows the same rules as the TP limit column, applied to the SL limit and trigger
            // prices.
            JLabel slLimit = new JLabel("");
            if (rowData.slLimitPrice.doubleValue() > 0.0) {
              slLimit = new JLabel(decimalFormat.format(rowData.slLimitPrice.doubleValue()));
              slLimit.putClientProperty("FlatLaf.style",
                  borderColorProperty + labelFontSizeProperty);
            } else if (rowData.slTriggerPrice.doubleValue() > 0.0
                && (rowData.isTpSlEntirePosition || !rowData.isPartialTPSL || !rowData.isLimitOrder
                    || !(rowData.isTP || rowData.isSL))) {
              slLimit = new JLabel("");
              slLimit.putClientProperty("FlatLaf.style",
                  "foreground:" + disabledColor + ";font:12;");
            } else {
              slLimit = new JLabel("");
            }
            panel.add(slLimit, "al trailing, shrink");
            break;

          case 12:
            panel.setLayout(new MigLayout("fill, al trailing, insets 1 10 3 4"));
            // createdTime is an Instant, shown in the machine's default time zone.
            JLabel timeLabel = new JLabel(
                ZonedDateTime.ofInstant(rowData.createdTime,
                        ZoneId.systemDefault())
                    .format(timeFormatter));
            timeLabel.putClientProperty("FlatLaf.style", "foreground:" + disabledColor + ";"
                + "font:12;");
            timeLabel.setHorizontalAlignment(JLabel.RIGHT);
            panel.add(timeLabel, "shrink, al trailing");
            break;

          case 13:
            alignment = "fill,gap 0,al trailing, " + insetCSS;
            panel.setLayout(new MigLayout(alignment));

            // Only orders that are neither cancelled nor filled get a cancel button. No listener
            // is attached here, and a renderer component is only painted, so clicks must be
            // handled elsewhere.
            if (!rowData.isCancelledOrder && !rowData.isFilledOrder) {

              StyledButton cancelButton = new StyledButton();
              cancelButton.setStyleClass("small");
              // Passes the icon factory a supplier of the theme's Table.foreground color.
              cancelButton.setIcon(IconResources.closeSmallAlt.create(
                  () ->
                      UIManager.getColor("Table.foreground")
              ));
              cancelButton.setStyle("margin:0,3,0,3;iconTextGap:0;");

              panel.add(cancelButton, "shrink, al trailing");
            }
            break;

          default:
            break;
        }
      }

      // Set after the switch and only inside the guard, so a guarded cell keeps CellPanel's own
      // background.
      panel.putClientProperty("FlatLaf.style", backgroundColorProperty);

    }

    return panel;
  }

  // The cell texts of the columns, as the renderer shows them; the comparator sorts by them.

  private static String format(BigDecimal value) {
    // Null, zero and negative values all give an empty string, so 0 and -5 both print nothing. A
    // new DecimalFormat per call means concurrent callers share no formatter state.
    return value != null && value.doubleValue() > 0.0
        ? new DecimalFormat("###,###,###.########").format(value.doubleValue()) : "";
  }

  /**
   * Gives the same text as the renderer's type column.
   */
  public static String typeText(TradeOrderData rowData) {
    return describeOrderType(rowData, false, false);
  }

  /**
   * The size, or with inUsd the size in USD; with markEntirePosition a TP/SL of the entire
   * position gets the "* " prefix.
   */
  public static String quantityText(TradeOrderData rowData, boolean markEntirePosition, boolean inUsd) {
    // Unlike the renderer's size column, a zero size gives an empty string here: qty 0 shows "0"
    // in the cell but yields "" from this method.
    String text = inUsd ? format(BigDecimal.valueOf(rowData.qtyUSD).setScale(2, RoundingMode.HALF_EVEN)) : format(rowData.qty);
    return markEntirePosition && rowData.isTpSlEntirePosition ? "* " + text : text;
  }

  /**
   * Builds the price column's text: a conditional order with trigger 100 and price 0 gives "100 ->
   * Market", while a non-conditional order with price 0 gives "".
   */
  public static String priceText(TradeOrderData rowData) {
    if (rowData.isConditional) {
      String price = format(rowData.price);
      return triggerText(rowData) + (triggerText(rowData).isEmpty() ? "" : " -> ") + (price.isEmpty() ? "Market" : price);
    }
    return format(rowData.price);
  }

  /**
   * The executed quantity, formatted with the same blank-for-non-positive rule.
   */
  public static String filledText(TradeOrderData rowData) {
    return format(rowData.cumExecQty);
  }

  public static String triggerText(TradeOrderData rowData) {
    return format(rowData.triggerPrice);
  }

  public static String tpLimitText(TradeOrderData rowData) {
    return format(rowData.tpLimitPrice);
  }

  public static String slLimitText(TradeOrderData rowData) {
    return format(rowData.slLimitPrice);
  }

  /**
   * Returns the TP limit price when it is set, otherwise the trigger price. A partial limit TP/SL
   * that does not cover the entire position returns 0.0 instead, matching the plain empty cell.
   * For example, limit 0 and trigger 105 on an entire-position TP give 105.0.
   */
  public static Double resolveTakeProfitPrice(TradeOrderData rowData) {
    if (rowData.tpLimitPrice.doubleValue() > 0.0) {
      return rowData.tpLimitPrice.doubleValue();
    }
    if (rowData.tpTriggerPrice.doubleValue() > 0.0) {
      if (!rowData.isTpSlEntirePosition && rowData.isPartialTPSL && rowData.isLimitOrder
          && (rowData.isTP || rowData.isSL)) {
        return 0.0;
      }
      return rowData.tpTriggerPrice.doubleValue();
    }
    return 0.0;
  }

  /**
   * Applies the same rules as resolveTakeProfitPrice to the SL limit and trigger prices.
   */
  public static Double resolveStopLossPrice(TradeOrderData rowData) {
    if (rowData.slLimitPrice.doubleValue() > 0.0) {
      return rowData.slLimitPrice.doubleValue();
    }
    if (rowData.slTriggerPrice.doubleValue() > 0.0) {
      if (!rowData.isTpSlEntirePosition && rowData.isPartialTPSL && rowData.isLimitOrder
          && (rowData.isTP || rowData.isSL)) {
        return 0.0;
      }
      return rowData.slTriggerPrice.doubleValue();
    }
    return 0.0;
  }

  public static Double getOrderQty(TradeOrderData rowData) {
    return rowData.qty.doubleValue();
  }

  public static Double getQtyUsd(TradeOrderData rowData) {
    return rowData.qtyUSD;
  }

  /**
   * A conditional order without a positive price uses its trigger as the entry, so price 0 and
   * trigger 250 give 250.0. Non-conditional orders fall back to 0.0.
   */
  public static Double resolveEntryPrice(TradeOrderData rowData) {
    if (rowData.isConditional) {
      if (rowData.price.doubleValue() > 0.0) {
        return rowData.price.doubleValue();
      }
      return (rowData.triggerPrice.doubleValue() > 0.0) ? rowData.triggerPrice.doubleValue() : 0.0;
    }
    return (rowData.price.doubleValue() > 0.0) ? rowData.price.doubleValue() : 0.0;
  }

  /**
   * TP/SL rows check the exchange status string first, so Untriggered or PartiallyFilled read Open
   * whatever the flags say; otherwise the flags decide, and the raw status is the last fallback.
   * Other rows use only the flags, with filled checked before open, and get an empty string when
   * no flag is set.
   */
  public static String describeOrderStatus(TradeOrderData rowData) {
    if (rowData.isTP || rowData.isSL) {
      String status = rowData.orderStatus;
      if (status.equals("Untriggered") || status.equals("PartiallyFilled")) {
        return "Open";
      }
      if (rowData.isCancelledOrder) {
        return "Cancelled";
      }
      if (rowData.isFilledOrder) {
        return "Filled";
      }
      return status;
    }

    if (rowData.isFilledOrder) {
      return "Filled";
    }
    if (rowData.isOpenOrder) {
      return "Open";
    }
    if (rowData.isCancelledOrder) {
      return "Cancelled";
    }
    return "";
  }

  /**
   * isShort true selects the longer wording, for example "Limit Stop Loss (Partial)" instead of
   * "Limit SL (Partial)", and appends ", Limit" to reduce-only labels.
   */
  public static String describeOrderType(TradeOrderData rowData, boolean isShort, boolean tpOrSlExists) {
    String returnString = "";

    if (rowData.isLimitOrder) {
      if (rowData.isReduceOnly) {
        // direction of the position the reduce-only order closes
        boolean reducesLong = true;
        // Index 0 infers the side from the order, where a sell reduces a long and a buy reduces a
        // short. Index 1 means long, 2 means short, and any other value keeps long.
        if (rowData.positionLinkedIdx == 0) {
          reducesLong = !rowData.isBuy;
        } else if (rowData.positionLinkedIdx == 1) {
          reducesLong = true;
        } else if (rowData.positionLinkedIdx == 2) {
          reducesLong = false;
        }
        if (reducesLong) {
          returnString = isShort ? "Reduce Long, Limit" : "Reduce Long";
        } else {
          returnString = isShort ? "Reduce Short, Limit" : "Reduce Short";
        }
      } else {
        returnString = "Limit";
      }
    } else {
      returnString = "Market";
    }

    // SL is checked before TP, so a row flagged as both reads as a stop loss. TP/SL labels replace
    // the limit or market text entirely, and partial labels appear only when tpOrSlExists is
    // false.
    if (rowData.isSL) {
      if (rowData.isPartialTPSL && !rowData.isTpSlEntirePosition && !tpOrSlExists) {
        if (rowData.isLimitOrder) {
          return isShort ? "Limit Stop Loss (Partial)" : "Limit SL (Partial)";
        }
        return isShort ? "Stop Loss (Partial)" : "SL (Partial)";
      }
      return "Stop Loss";
    }

    if (rowData.isTP) {
      if (rowData.isPartialTPSL && !rowData.isTpSlEntirePosition && !tpOrSlExists) {
        if (rowData.isLimitOrder) {
          return isShort ? "Limit Take Profit (Partial)" : "Limit TP (Partial)";
        }
        return isShort ? "Take Profit (Partial)" : "TP (Partial)";
      }
      return "Take Profit";
    }

    // For rows that are neither TP nor SL, "Conditional" takes precedence over the limit,
    // reduce-only or market text.
    return rowData.isConditional ? "Conditional" : returnString;
  }

}
