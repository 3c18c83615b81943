package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of UserType3.forNumber unchanged; no default is supplied.
 */
class UserType3ValueMap implements Internal.EnumLiteMap<UserType3> {
    @Override
    public UserType3 findValueByNumber(int number) {
        return UserType3.forNumber(number);
    }
}
