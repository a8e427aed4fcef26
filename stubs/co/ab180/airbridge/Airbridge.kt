// Stand-in for the Airbridge Android SDK v4 (co.ab180.airbridge, an attribution service not served here): the user and device state that RegisterInteractor's calls set, kept in memory where a test can read it.
package co.ab180.airbridge

object Airbridge {
    var id: String? = null
        private set
    var email: String? = null
        private set
    var phone: String? = null
        private set
    val userAttributes = mutableMapOf<String, Any>()
    val userAlias = mutableMapOf<String, String>()
    val deviceAlias = mutableMapOf<String, String>()
    var pushToken: String? = null
        private set

    fun setUserID(id: String) { this.id = id }
    fun clearUserID() { id = null }
    fun setUserEmail(email: String) { this.email = email }
    fun clearUserEmail() { email = null }
    fun setUserPhone(phone: String) { this.phone = phone }
    fun clearUserPhone() { phone = null }
    fun setUserAttribute(key: String, value: Any) { userAttributes[key] = value }
    fun removeUserAttribute(key: String) { userAttributes.remove(key) }
    fun clearUserAttributes() { userAttributes.clear() }
    fun setUserAlias(key: String, value: String) { userAlias[key] = value }
    fun removeUserAlias(key: String) { userAlias.remove(key) }
    fun clearUserAlias() { userAlias.clear() }

    fun clearUser() {
        id = null
        email = null
        phone = null
        userAttributes.clear()
        userAlias.clear()
    }

    fun setDeviceAlias(key: String, value: String) { deviceAlias[key] = value }
    fun removeDeviceAlias(key: String) { deviceAlias.remove(key) }
    fun clearDeviceAlias() { deviceAlias.clear() }
    fun registerPushToken(token: String) { pushToken = token }
}
