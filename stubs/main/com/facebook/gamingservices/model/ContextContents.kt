// Stand-in for the Facebook SDK's gaming-services context contents (Facebook is not served), which
// app/prilenex/parcel's creators build from a parcel. Called members only: the parcel constructors.
package com.facebook.gamingservices.model

import android.os.Parcel

class ContextChooseContent(parcel: Parcel)

class ContextCreateContent(parcel: Parcel)

class ContextSwitchContent(parcel: Parcel)
