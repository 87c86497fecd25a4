package com.evtatix.qslb.common.data;

import com.google.gson.reflect.TypeToken;
import com.evtatix.qslb.mode.account.UserInfo;

final class CommonData$1 extends TypeToken<UserInfo> {
}
