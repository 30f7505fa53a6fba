package com.drarerix.came.beautymain.nativecontroller;
