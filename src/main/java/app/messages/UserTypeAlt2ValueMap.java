package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of UserTypeAlt2.forNumber unchanged; no default is supplied.
 */
class UserTypeAlt2ValueMap implements Internal.EnumLiteMap<UserTypeAlt2> {
    @Override
    public UserTypeAlt2 findValueByNumber(int number) {
        return UserTypeAlt2.forNumber(number);
    }
}
