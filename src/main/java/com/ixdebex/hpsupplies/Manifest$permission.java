package com.ixdebex.hpsupplies;
