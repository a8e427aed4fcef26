package app.push

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.edit
import java.util.UUID

/**
 * Keeps one per-install UUID under "DEVICE_NO" in "device_prefs". The first construction derives
 * and stores it, and later constructions read it back.
 */
class DeviceIdentifier(context: Context) {

    private val KEY = "DEVICE_NO"

    // volatile은 변수 읽기, 쓰기 메모리에 대한 가시성 보장, 성능상 대가가 크므로 남용 X
    // 일반적 변수의 경우 스레드가 캐싱하여 로컬 변수 값 반환, 연산 속도 빠르지만 다른 스레드에서 업데이트 되는 경우 반영되지 않음
    @Volatile
    private var deviceUuid: UUID? = null

    init {
        // DeviceIdentifier 클래스 Lock 생성
        if (deviceUuid == null) {
            // A class-wide lock serializes every instance. edit() applies to the in-memory
            // preferences at once, so the next holder reads the stored value instead of creating
            // another one.
            synchronized(DeviceIdentifier::class.java) {
                if (deviceUuid == null) {
                    val prefs = context.getSharedPreferences("device_prefs", Context.MODE_PRIVATE)
                    var deviceNo = prefs.getString("DEVICE_NO", null)
                    // An empty stored value counts as absent. A stored value that is not a valid
                    // UUID makes UUID.fromString throw.
                    if (deviceNo == null || deviceNo.isEmpty()) {
                        // SharedPreferences에 DEVICE_NO가 없을 경우
                        var androidId =
                            Settings.Secure.getString(
                                context.contentResolver,
                                Settings.Secure.ANDROID_ID
                            )

                        deviceUuid = try {
                            // When ANDROID_ID equals this value, the telephony device ID is used
                            // instead.
                            if (androidId != "9774d56d682e549c") {
                                // 고유한 ANDROID_ID 존재하는 경우
                                UUID.nameUUIDFromBytes(androidId.toByteArray(Charsets.UTF_8))
                            } else {
                                // IMEI(기기의 고유 식별번호) 사용
                                val tm =
                                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                                // Can throw SecurityException without phone-state permission. The
                                // catch below then aborts construction.
                                val deviceId = tm.deviceId

                                if (deviceId != null && deviceId.isNotEmpty())
                                    // The same input always gives the same name-based UUID. A
                                    // random UUID stays stable only because it is stored.
                                    UUID.nameUUIDFromBytes(deviceId.toByteArray(Charsets.UTF_8))
                                else
                                    UUID.randomUUID()
                            }
                        } catch (e: Exception) {
                            // Any failure fails construction with nothing stored, so the next
                            // construction tries again.
                            throw RuntimeException(e)
                        }

                        deviceNo = deviceUuid.toString()

                        // SharedPreferences에 DEVICE_NO 키로 Device UUID 저장
                        prefs.edit { putString("DEVICE_NO", deviceNo) }

                    } else {
                        // SharedPreferences에 DEVICE_NO 가 존재하는 경우
                        deviceUuid = UUID.fromString(deviceNo)
                    }
                } // if문 double-check
            } // synchronized
        } // if문 double-check
    }// init()

    //메소드를 호출하면 현재 DEVICE_NO 반환
    fun getDeviceUuid(): UUID? = deviceUuid
}
