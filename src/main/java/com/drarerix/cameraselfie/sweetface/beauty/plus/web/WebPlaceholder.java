package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

/* package */ class WebPlaceholder {
}
