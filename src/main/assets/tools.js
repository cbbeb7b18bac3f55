// sign(s): 32-bit string hash (h * 31 + char) of s as 8 hex digits.
function sign(s) {
    var h = 0;
    s = String(s);
    for (var i = 0; i < s.length; i++) {
        h = (h * 31 + s.charCodeAt(i)) >>> 0;
    }
    return ('0000000' + h.toString(16)).slice(-8);
}
