/*
 * Declares the read accessors that a message and its builder share through MessageOrBuilder, for a
 * large record of numbered fields. The members mostly alternate between a has method and a getter.
 * Text getters come with a ByteString form beside the String form. The other getters return int,
 * double, or one of the enums NotifyType, ErrorCode, TimeInForce2, PriceType, OrderMode and
 * BracketType.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface OrderFieldsOrBuilder extends MessageOrBuilder {
	boolean hasField1();

	int getField2();

	boolean hasField3();

	/**
	 * Under the protobuf accessor convention, the Bytes form of a text field gives its raw UTF-8
	 * encoding, which saves decoding when the text is only passed along.
	 */
	String getField4();

	ByteString getField4Bytes();

	boolean hasField5();

	/**
	 * This is the first enum-typed getter; its value is a NotifyType constant rather than a raw
	 * number.
	 */
	NotifyType getField6();

	boolean hasField7();

	boolean hasField8();

	boolean hasField9();

	boolean hasField10();

	boolean hasField11();

	String getField12();

	ByteString getField12Bytes();

	boolean hasField13();

	String getField14();

	ByteString getField14Bytes();

	boolean hasField15();

	String getField16();

	ByteString getField16Bytes();

	boolean hasField17();

	String getField18();

	ByteString getField18Bytes();

	boolean hasField19();

	String getField20();

	ByteString getField20Bytes();

	boolean hasField21();

	String getField22();

	ByteString getField22Bytes();

	boolean hasField23();

	String getField24();

	ByteString getField24Bytes();

	boolean hasField25();

	String getField26();

	ByteString getField26Bytes();

	boolean hasField27();

	String getField28();

	ByteString getField28Bytes();

	boolean hasField29();

	String getField30();

	ByteString getField30Bytes();

	boolean hasField31();

	String getField32();

	ByteString getField32Bytes();

	boolean hasField33();

	String getField34();

	ByteString getField34Bytes();

	boolean hasField35();

	String getField36();

	ByteString getField36Bytes();

	boolean hasField37();

	String getField38();

	ByteString getField38Bytes();

	boolean hasField39();

	String getField40();

	ByteString getField40Bytes();

	boolean hasField41();

	String getField42();

	ByteString getField42Bytes();

	boolean hasField43();

	/**
	 * Text getters give way here to numeric ones; getField46 and getField48 return double, not
	 * int.
	 */
	int getField44();

	boolean hasField45();

	double getField46();

	boolean hasField47();

	double getField48();

	boolean hasField49();

	ErrorCode getField50();

	boolean hasField51();

	TimeInForce2 getField52();

	boolean hasField53();

	/**
	 * Field54 and Field56 share the PriceType enum, so code written for one can handle the other.
	 */
	PriceType getField54();

	boolean hasField55();

	PriceType getField56();

	boolean hasField57();

	OrderMode getField58();

	boolean hasField59();

	BracketType getField60();

	boolean hasField61();

	int getField62();

	boolean hasField63();

	String getField64();

	ByteString getField64Bytes();

	boolean hasField65();

	String getField66();

	ByteString getField66Bytes();

	boolean hasField67();

	String getField68();

	ByteString getField68Bytes();

	boolean hasField69();

	int getField70();

	boolean hasField71();

	String getField72();

	ByteString getField72Bytes();

	boolean hasField73();

	String getField74();

	ByteString getField74Bytes();

	boolean hasField75();

	String getField76();

	ByteString getField76Bytes();

	boolean hasField77();

	int getField78();

	boolean hasField79();

	String getField80();

	ByteString getField80Bytes();

	boolean hasField81();

	String getField82();

	ByteString getField82Bytes();

	boolean hasField83();

	String getField84();

	ByteString getField84Bytes();

	boolean hasField85();

	/**
	 * Like getField46 and getField48, this returns double, unlike the int getters around it.
	 */
	double getField86();

	boolean hasField87();

	int getField88();

	boolean hasField89();

	String getField90();

	ByteString getField90Bytes();

	boolean hasField91();

	String getField92();

	ByteString getField92Bytes();

	boolean hasField93();

	String getField94();

	ByteString getField94Bytes();

	boolean hasField95();

	double getField96();

	boolean hasField97();

	int getField98();

	boolean hasField99();

	int getField100();

	boolean hasField101();

	String getField102();

	ByteString getField102Bytes();

	boolean hasField103();

	int getField104();

	boolean hasField105();

	int getField106();

	boolean hasField107();

	String getField108();

	ByteString getField108Bytes();

	boolean hasField109();

	String getField110();

	ByteString getField110Bytes();

	boolean hasField111();

	String getField112();

	ByteString getField112Bytes();

	boolean hasField113();

	String getField114();

	ByteString getField114Bytes();

	boolean hasField115();

	String getField116();

	ByteString getField116Bytes();

	boolean hasField117();

	String getField118();

	ByteString getField118Bytes();

	boolean hasField119();

	String getField120();

	ByteString getField120Bytes();

	boolean hasField121();

	String getField122();

	ByteString getField122Bytes();

	boolean hasField123();

	String getField124();

	ByteString getField124Bytes();

	boolean hasField125();

	String getField126();

	ByteString getField126Bytes();

	boolean hasField127();

	/**
	 * The interface closes with an unbroken run of int getters, Field128 through Field146, each
	 * one preceded by a has method.
	 */
	int getField128();

	boolean hasField129();

	int getField130();

	boolean hasField131();

	int getField132();

	boolean hasField133();

	int getField134();

	boolean hasField135();

	int getField136();

	boolean hasField137();

	int getField138();

	boolean hasField139();

	int getField140();

	boolean hasField141();

	int getField142();

	boolean hasField143();

	int getField144();

	boolean hasField145();

	int getField146();
}
