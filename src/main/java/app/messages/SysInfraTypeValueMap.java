package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of SysInfraType.forNumber unchanged; no default is supplied.
 */
class SysInfraTypeValueMap implements Internal.EnumLiteMap<SysInfraType> {
    @Override
    public SysInfraType findValueByNumber(int number) {
        return SysInfraType.forNumber(number);
    }
}
