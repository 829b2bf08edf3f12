package app.ui

/** The onboarding steps, in the order they are shown (Notifications only from API 33 on). */
enum class PermissionStep { Welcome, Sms, Notifications, Battery, Ready }
