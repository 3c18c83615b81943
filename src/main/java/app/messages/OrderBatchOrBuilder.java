/*
 * Read accessors for an order batch message and its builder: optional scalar and string fields
 * with presence checks, plus repeated enum, double, boolean, int, long and string fields, each
 * read as a list, a count or one element.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface OrderBatchOrBuilder extends
        MessageOrBuilder {

    boolean hasId();

    int getId();

    boolean hasName();

    String getName();

    ByteString getNameBytes();

    boolean hasLabel();

    String getLabel();

    ByteString getLabelBytes();

    boolean hasPriority();

    /**
     * Priority is read here as a long; getPriority returns an int and pairs with hasPriorityRank,
     * so the two getters are separate fields.
     */
    long getPriorityLong();

    /**
     * Repeated enum fields return UpdateType2 constants, and the list, count and indexed getter
     * all view the same elements.
     */
    List<UpdateType2> getUpdateTypesList();

    int getUpdateTypesCount();

    UpdateType2 getUpdateTypes(int index);

    List<TransactionType2> getTransactionTypesList();

    int getTransactionTypesCount();

    TransactionType2 getTransactionTypes(int index);

    List<Double> getPricesList();

    int getPricesCount();

    double getPrices(int index);

    List<Double> getWeightsList();

    int getWeightsCount();

    double getWeights(int index);

    /**
     * Flags read as one boolean per position, indexed from zero to getFlagsCount() minus one.
     */
    List<Boolean> getFlagsList();

    int getFlagsCount();

    boolean getFlags(int index);

    List<Integer> getCodesList();

    int getCodesCount();

    int getCodes(int index);

    List<Long> getIdsList();

    int getIdsCount();

    long getIds(int index);

    List<String>
    getNamesList();

    int getNamesCount();

    String getNames(int index);

    ByteString
    getNamesBytes(int index);

    boolean hasPriorityRank();

    int getPriority();

    boolean hasRank();

    int getRank();

    boolean hasLevel();

    int getLevel();

    boolean hasDepth();

    int getDepth();

    boolean hasLot();

    int getLot();

    boolean hasSpread();

    int getSpread();

    boolean hasSize();

    int getSize();
}
