package com.drarerix.came.puzzle.patchedworld;
