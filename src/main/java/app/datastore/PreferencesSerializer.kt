package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.InputStream

internal abstract class PreferencesSerializer {
    companion object {
        /**
         * Only protobuf parse failures become CorruptionException, which DataStore passes to a
         * corruption handler if one is set. Other IO errors are rethrown unchanged.
         */
        fun parseFrom(input: InputStream): PreferenceMap {
            try {
                // PreferenceMap형식의 바이너리 데이터를 PreferenceMap 객체로 파싱
                return PreferenceMap.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // 데이터가 손상 혹은 예상 형식과 다를 경우 예외(CorruptionException)를 발생시키고 메시지와 원인을 명시함.
                throw CorruptionException("Unable to parse preferences proto.", exception)
            }
        }
    }
}
