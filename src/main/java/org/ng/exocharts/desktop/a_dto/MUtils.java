/*
 * Price and tick-size arithmetic for charts. exoRemainder tests whether a price sits on a tick
 * grid, fixPrice moves an off-grid price onto that grid in small decimal steps, and
 * checkValidPrice combines the two. makeTickOverrideJSON decides whether a pair's exchange tick
 * size is scaled by a power of ten, with filter options taking precedence over the server-file
 * value; getNewTickSize does the scaling and getDigitsAfterZero counts decimals. A static int
 * array is exposed through a getter and setter, and main times fixPrice.
 */
package org.ng.exocharts.desktop.a_dto;

import java.math.BigDecimal;

import org.ng.exocharts.desktop.a_dto.chart.ConfigParserJson;
import org.ng.exocharts.desktop.a_dto.chart.PairDescriptorJson;
import org.ng.exocharts.desktop.a_dto.chart.TickOverride;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.utils.OFAFilterOptions;

public final class MUtils {
	private static final double ROUND_FACTOR = 1e8;
	private static final double INV_ROUND_FACTOR = 1.0/ROUND_FACTOR;
	private static final double EPSILON = 1e-8;
	
	// remainder of dividend / divisor, rounded to 8 decimal places
	public static double exoRemainder(double dividend, double divisor) {
		// EPSILON is added before floor so a quotient such as 5.9999999999 from binary error
		// counts as 6, and fma gives dividend minus quotient times divisor with a single rounding;
		// for example 1.48 over 0.25 gives quotient 5 and remainder 0.23, while 1.5 over 0.25
		// gives 0.
		final double reminder = Math.round(Math.fma(-((long)(Math.floor(dividend / divisor + EPSILON))), divisor, dividend) * ROUND_FACTOR) * INV_ROUND_FACTOR;  
		return reminder;
	}
	
    /**
     * Counts decimals in the shortest decimal form after trailing zeros are removed, so 0.0010
     * gives 3, and 100.0 gives 0 because toPlainString expands 1E+2 to "100"; any exception is
     * logged and 0 is returned.
     */
    public static int getDigitsAfterZero(final double d) {
        int digitsAfterPoint = 0;
        try {
        	final BigDecimal decimal = BigDecimal.valueOf(d);
        	final BigDecimal strippedDecimal = decimal.stripTrailingZeros();
	        final String s = strippedDecimal.toPlainString();
	        final String array[] = s.split("\\.");
	        final int length = array.length;
	        int number = 0;
	        if(length == 2) { // если длина == 2, то есть десятичная часть
	        	number = array[1].length();
	        }
	        digitsAfterPoint = number;
        } catch (Exception e) {
        	AppLogger2.log.error(e);
        }

        return digitsAfterPoint;
    }    
    
    /**
     * Rounds half up to roundFactor decimals, then walks up and down one step of 10^-roundFactor
     * until the remainder against tickSize is zero and keeps the nearer side; for example 1.4757,
     * tick 0.25, factor 2 rounds to 1.48, reaches 1.50 in 2 steps up versus 1.25 in 23 down, and
     * returns 1.50.
     */
    public static double fixPrice(final double price, final double tickSize, final int roundFactor) {
        if(price < tickSize) {
        	return tickSize;
        }
        
        final double roundedFactor = Math.pow(10, roundFactor); 
        final double roundedLimit= Math.floor(price * roundedFactor + 0.5) / roundedFactor;
        
        final double roundedStep = 1.0/roundedFactor;
        
        final int maxStepsAbove = 200;
        int leftCountAbove = 0;
        
        final int maxStepsBelow = 200;
        int leftCountBelow = 0;
        
        double originalLimitAbove = roundedLimit;
        
    	// Each step is re-rounded to roundFactor decimals so binary drift cannot keep the value
    	// off the grid; more than 200 steps makes the method return 0.
    	while(exoRemainder(originalLimitAbove, tickSize) != 0) {
    		originalLimitAbove = Math.floor((originalLimitAbove + roundedStep) * roundedFactor + 0.5)/roundedFactor;
    		++leftCountAbove;
    		
    		if(leftCountAbove > maxStepsAbove) {
    			return 0;
    		}
    	}

    	double originalLimitBelow = roundedLimit;
    	// The downward walk also stops once the value reaches zero or below.
    	while(exoRemainder(originalLimitBelow, tickSize) != 0 && originalLimitBelow > 0) {
    		originalLimitBelow = Math.floor((originalLimitBelow - roundedStep) * roundedFactor + 0.5)/roundedFactor;
    		
    		++leftCountBelow;
    		
    		if(leftCountBelow > maxStepsBelow) {
    			return 0;
    		}
    	}
    	
    	double preparedPrice;
		// Equal step counts pick the lower price; for 1.3357 the rounded 1.34 needs 16 steps up to
		// 1.50 but 9 down to 1.25, so 1.25 is returned.
		if(leftCountAbove < leftCountBelow) {
			preparedPrice = originalLimitAbove;
		} else {
			preparedPrice = originalLimitBelow;
		}
    	
    	if(preparedPrice < tickSize) {
    		preparedPrice = tickSize;
    	}
    	
    	return preparedPrice;
    }
    
	/**
	 * A null argument is logged and a fresh TickOverride comes back with none of its fields set.
	 * If no override applies and the filter power is not 0, only the original tick size and digits
	 * are filled in.
	 */
	public static TickOverride makeTickOverrideJSON(final PairDescriptorJson pairDescriptor, final ConfigParserJson configJson, final OFAFilterOptions ofaFilterOptions, final boolean fastBuildTickOverride) {		
		final TickOverride tickOverride = new TickOverride();
		
		if(pairDescriptor == null) {
			AppLogger2.log.info("Error:  TickOverride pairDescriptor is NULL!!! [33276]");
			return tickOverride;
		}
		
		if(configJson == null) {
			AppLogger2.log.info("Error:  TickOverride configJson is NULL!!! [33277]");
			return tickOverride;
		}

		if(ofaFilterOptions == null) {
			AppLogger2.log.info("Error:  TickOverride ofaFilterOptions is NULL!!! [33278]");
			return tickOverride;
		}
		
		final int digitsAfterZero = MUtils.getDigitsAfterZero(pairDescriptor.getTickSize().doubleValue());
		tickOverride.originalTickSize = pairDescriptor.getTickSize().stripTrailingZeros().doubleValue();
		tickOverride.originalDigitsAterZero = digitsAfterZero;

		final int overrideTickPowByExoServerFile = pairDescriptor.overrideTickPowByExoServerFile();

		if(ofaFilterOptions.overrideExchangeTickSize != null) {
			// the filter options decide; the server file override is not used
			if(ofaFilterOptions.overrideExchangeTickSize == Boolean.TRUE && ofaFilterOptions.overrideExchangeTickSizePow > 0) {
		    	tickOverride.newTickSize = MUtils.getNewTickSize(pairDescriptor.getTickSize(), ofaFilterOptions.overrideExchangeTickSizePow).doubleValue();
		    	tickOverride.newDigitsAterZero = MUtils.getDigitsAfterZero(tickOverride.newTickSize);
		    	tickOverride.doOverride = true;
		    	tickOverride.overrideTickPowByServer = 0;
		    	return tickOverride;
			}
    	} else if(overrideTickPowByExoServerFile > 0) {
		    // The server-file power is applied when fast building is requested or when scaling
		    // changes the tick, for example 0.01 with power 1 gives 0.1.
		    if(fastBuildTickOverride || MUtils.getNewTickSize(pairDescriptor.getTickSize(), overrideTickPowByExoServerFile).doubleValue() != tickOverride.originalTickSize) {
		    	tickOverride.newTickSize = MUtils.getNewTickSize(pairDescriptor.getTickSize(), overrideTickPowByExoServerFile).doubleValue();
		    	tickOverride.newDigitsAterZero = MUtils.getDigitsAfterZero(tickOverride.newTickSize);
		    	tickOverride.doOverride = true;
		    	tickOverride.overrideTickPowByServer = overrideTickPowByExoServerFile;
		    	return tickOverride;
    		}
    	}

    	if(ofaFilterOptions.overrideExchangeTickSizePow == 0) {
    		// keep the exchange tick size
			tickOverride.doOverride = false;
			tickOverride.newTickSize = pairDescriptor.getTickSize().stripTrailingZeros().doubleValue();
			tickOverride.newDigitsAterZero = MUtils.getDigitsAfterZero(tickOverride.newTickSize);
			tickOverride.overrideTickPowByServer = 0;
    	}
    	
    	return tickOverride;
	}
	
	/**
	 * The power is clamped to 0 through 2, so tick 0.01 with power 5 becomes 0.01 times 100, which
	 * stripTrailingZeros reduces to 1.
	 */
	public static BigDecimal getNewTickSize(final BigDecimal tickSize, final int overrideTickSizePow) {
		final int power = Math.min(Math.max(overrideTickSizePow, 0), 2);
		return tickSize.multiply(BigDecimal.valueOf(10.0).pow(power)).stripTrailingZeros();
	}
	
	/**
	 * A price already on the tick grid comes back unchanged; an off-grid one is snapped by
	 * fixPrice or, when fixPrice is false, replaced by 0.0.
	 */
	public static double checkValidPrice(final double price, final double tickSize, final int tickSizeRound, final boolean fixPrice) {
		if(exoRemainder(price, tickSize) != 0.0) {
			if(fixPrice) {
			    return fixPrice(price, tickSize, tickSizeRound);
			} else {
				return 0.0;
			}
		} 
		return price;
    }

	
	public static void setGuardArray(int[] guardArray) {
		MUtils.guardArray = guardArray;
	}

	public static int[] getGuardArray() {return guardArray;}

	static { if(MUtils.getGuardArray() == null) {setGuardArray(new int[5]);}}
	/**
	 * The static block above runs first in textual order and sets this to an int[5]; this
	 * declaration has no initializer, so it does not reset it.
	 */
	private static int[] guardArray;
	
	/**
	 * Warms up with 100,000 calls, then times 30 million calls on random prices just above 100
	 * with a 0.00001 tick and prints the elapsed milliseconds.
	 */
	public static void main(String[] args) {
	    int[] guardArrayLocal = getGuardArray();
	    
    	for(int i=0; i < 100000; ++i) {
    		final double checkedPrice = fixPrice(1.4757, 0.25, 2);
    		if(guardArrayLocal == null) {
    		    break;
    		}
    	}
    	
    	final long startTs = System.currentTimeMillis();
    	
    	int count0 = 0;
    	
    	for(int i=0; i < 30000000; ++i) {
    		final double checkedPrice = fixPrice(100 + Math.random(), 0.00001, 5);
    		
    		if(guardArrayLocal == null) {
    		    break;
    		}

    		// A zero result means one of the fixPrice walks passed its 200-step limit.
    		if(checkedPrice == 0) {
    			++count0;
    		}
    	}
    	
    	final long stopTs = System.currentTimeMillis();
    	
    	System.out.println("Took: " + (stopTs - startTs) + " zeros: " + count0);
    	
    	System.out.println("");
    	
		// Following the traces above, p1 comes out as 1.5 and p2 as 1.25.
		final double p1 = fixPrice(1.4757, 0.25, 2);
		System.out.println("p1 " + p1);
		final double p2 = fixPrice(1.3357, 0.25, 2);
		System.out.println("p2 " + p2);
		
        if(AnyWebSocketMessage.getKey() == null) {
            setGuardArray(new int[4]);
        }

	}
}
